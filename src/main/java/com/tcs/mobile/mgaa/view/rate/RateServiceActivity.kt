/*
 * Lets the user rate one service visit with a sad, normal or happy face and an optional note.
 * getIntentData reads a HistoryService parcelable, fills the summary views and seeds the request's
 * roNo. The face buttons toggle rateTypeId, and updateRateButtons mirrors that value onto the
 * buttons. Submit copies the choice, the note and the service fields into viewModel.rateRequest
 * and calls updateRateService. The observers then close the screen on a true result or show an
 * alert. getInstance adds no extras, so the caller has to put "SERVICE_DETAIL" on the intent;
 * without it the summary views keep their layout defaults.
 */
package com.tcs.mobile.mgaa.view.rate

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.base.BaseActivity
import com.tcs.mobile.mgaa.base.dialog.showAlertDialog
import com.tcs.mobile.mgaa.common.util.KeyboardUtils
import com.tcs.mobile.mgaa.common.util.MoneyFormatter
import com.tcs.mobile.history.HistoryService

class RateServiceActivity : BaseActivity<RateViewModel>(RateViewModel::class) {
    override val layoutID: Int = R.layout.activity_rate_service
    /**
     * 0 means no face is chosen, and 1, 2 and 3 are sad, normal and happy as the click handlers
     * set them. onSubmitClicked refuses 0.
     */
    var rateTypeId: Int? = 0
    /**
     * Set only in getIntentData. When it is null, onSubmitClicked leaves the request fields other
     * than rateTypeId unchanged.
     */
    var historyService: HistoryService? = null

    @SuppressLint("LogNotTimber")
    private fun getIntentData() {
        // The safe calls yield null when the intent, its extras or the key are missing.
        historyService = intent?.extras?.getParcelable("SERVICE_DETAIL")
        Log.i("History Detail :::", "RegNo:  - :: ${Gson().toJson(historyService)}")
        initDataOnView(historyService)
    }

    private fun initDataOnView(service: HistoryService?) {
        if (service == null) {
            Log.e("Noti:",  "Service History Null")
            return
        }
        // Seeding roNo here puts it on the request before any submit; onSubmitClicked writes it
        // again from the same service.
        viewModel.rateRequest.apply {
            roNo = service.roNo
        }
        findViewById<AppCompatTextView>(R.id.tvRoNO).text = service.roNo
        findViewById<AppCompatTextView>(R.id.tvRoDateTime).text = service.roDateTime
        findViewById<AppCompatTextView>(R.id.tvJob).text = service.jobs
        findViewById<AppCompatTextView>(R.id.tvServiceProvider).text = service.workshopName
        // The fee is formatted by MoneyFormatter, and " VND" is appended to the result.
        val moneyText = "${MoneyFormatter.formatMoneyWithDouble(service.totalFee)} VND"
        findViewById<AppCompatTextView>(R.id.tvRoFee).text = moneyText
    }

    private fun initListeners() {
        findViewById<AppCompatImageView>(R.id.btnBack1).setOnClickListener {
            onBackPressed()

        }
        findViewById<AppCompatTextView>(R.id.btnRateSubmit).setOnClickListener {
            onSubmitClicked()
        }
        findViewById<AppCompatImageView>(R.id.btnRateSad).setOnClickListener {
            // Any face click marks submit as selected, even one that clears the choice. The real
            // check that a face is chosen happens in onSubmitClicked.
            findViewById<AppCompatTextView>(R.id.btnRateSubmit).isSelected = true
            onSadClicked()
        }
        findViewById<AppCompatImageView>(R.id.btnRateNormal).setOnClickListener {
            findViewById<AppCompatTextView>(R.id.btnRateSubmit).isSelected = true
            onNormalClicked()
        }
        findViewById<AppCompatImageView>(R.id.btnRateHappy).setOnClickListener {
            findViewById<AppCompatTextView>(R.id.btnRateSubmit).isSelected = true
            onHappyClicked()
        }
    }

    private fun onHappyClicked() {
        // Tapping the current face clears it. For example, from 2 a happy tap gives 3, and a
        // second happy tap gives 0.
        rateTypeId = if (rateTypeId != 3) 3 else 0
        updateRateButtons()
    }

    private fun onNormalClicked() {
        rateTypeId = if (rateTypeId != 2) 2 else 0
        updateRateButtons()
    }

    private fun onSadClicked() {
        rateTypeId = if (rateTypeId != 1) 1 else 0
        updateRateButtons()
    }

    private fun onSubmitClicked() {
        // Only a non-zero choice sends the request; 0 shows the alert below instead.
        if (rateTypeId != 0) {
            historyService?.let {
                viewModel.rateRequest.apply {
                    rateTypeId = this@RateServiceActivity.rateTypeId
                    // The note is trimmed of surrounding whitespace before it is stored.
                    feebackContent = findViewById<AppCompatEditText>(R.id.tvRateNote).text?.trim().toString()
                    roNo = it.roNo
                    workShopName = it.workshopName
                    roDateTime = it.roDateTime
                    carplateNumber = it.carPlateNumber
                }
            }
            Log.e("hah:: RateRequest:", "${viewModel.rateRequest.rateTypeId} : ${viewModel.rateRequest.feebackContent} : ${viewModel.rateRequest.roNo}")
            // The result arrives through rateServiceResponse, onFailedRateServiceResponse or onUpdateError, observed in
            // onSubscribeObserver.
            viewModel.updateRateService()
        } else {
            val textResult = getString(R.string.msg_select_your_rate)
            showAlertDialog(text = textResult)
        }
    }

    private fun updateRateButtons() {
        // Exactly one button is selected for 1 to 3, and none for 0. Any other value leaves the
        // buttons as they were.
        when (rateTypeId) {
            3 -> {
                findViewById<AppCompatImageView>(R.id.btnRateSad).isSelected = false
                findViewById<AppCompatImageView>(R.id.btnRateNormal).isSelected = false
                findViewById<AppCompatImageView>(R.id.btnRateHappy).isSelected = true
            }
            2 -> {
                findViewById<AppCompatImageView>(R.id.btnRateSad).isSelected = false
                findViewById<AppCompatImageView>(R.id.btnRateNormal).isSelected = true
                findViewById<AppCompatImageView>(R.id.btnRateHappy).isSelected = false
            }
            1 -> {
                findViewById<AppCompatImageView>(R.id.btnRateSad).isSelected = true
                findViewById<AppCompatImageView>(R.id.btnRateNormal).isSelected = false
                findViewById<AppCompatImageView>(R.id.btnRateHappy).isSelected = false
            }
            0 -> {
                findViewById<AppCompatImageView>(R.id.btnRateSad).isSelected = false
                findViewById<AppCompatImageView>(R.id.btnRateNormal).isSelected = false
                findViewById<AppCompatImageView>(R.id.btnRateHappy).isSelected = false
            }
        }
    }

    override fun initialize() {
        // Submit starts unselected, and the first face click selects it.
        findViewById<AppCompatTextView>(R.id.btnRateSubmit).isSelected = false
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // With the translucent flag cleared and system bar backgrounds enabled, the window paints
        // the status bar in colorWhite.
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
        KeyboardUtils.setupDismissKeyBoard(this, findViewById<View>(R.id.rootView))
        // The intent data is bound before the listeners are attached, so the summary views are
        // filled before any click can be handled.
        getIntentData()
        initListeners()
    }

    override fun onSubscribeObserver() {
        viewModel.run {
            rateServiceResponse.observe(this@RateServiceActivity, Observer {
                // Only true closes the screen; false or null results are ignored.
                if (it != true) return@Observer
                this@RateServiceActivity.onBackPressed()
                Log.e("Noti:", "Rated")
            })
            onUpdateError.observe(this@RateServiceActivity, Observer {
                // The payload is not read here; the same fixed error string is shown for every
                // update error.
                val errorMessage = getString(R.string.txt_error_on_rate_service)
                this@RateServiceActivity.showAlertDialog(text = errorMessage)
            })
            onFailedRateServiceResponse.observe(this@RateServiceActivity, Observer {
                // Unlike onUpdateError, this alert shows the message carried by the response
                // itself.
                this@RateServiceActivity.showAlertDialog(text = it)
            })
            onError.observe(this@RateServiceActivity, Observer(::handleApiError))
        }
    }

    companion object {
        /**
         * The returned intent carries no extras; see the overview for the extra that getIntentData
         * expects.
         */
        fun getInstance(context: Context): Intent = Intent(context, RateServiceActivity::class.java)
    }
}
