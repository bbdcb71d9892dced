/*
 * Shows one vehicle service appointment form in one of three modes: create, edit, or read-only
 * view. The mode and the optional appointment come from the intent extras. getIntentData chooses
 * which views are visible and fills them from the appointment or from the local user session. The
 * spinners form a chain: the car list arrives first, and picking a car loads its workshops.
 * Picking a workshop loads reservation dates and service packages, and picking a date builds the
 * time list. Each pick writes into viewModel.appointmentRequest, and onSubmitClicked adds the
 * typed fields before a create (after confirmation) or an update. Result observers show a toast or
 * alert and close the screen on success.
 */
package com.tcs.mobile.mgaa.view.appointment.create

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.android.material.textfield.TextInputLayout
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.base.BaseActivity
import com.tcs.mobile.mgaa.common.util.KeyboardUtils
import com.tcs.mobile.mgaa.common.util.enums.FormMode
import com.tcs.mobile.mgaa.common.util.enums.AppointmentValidationError
import com.tcs.mobile.mgaa.common.util.extension.ternaryOperator
import com.tcs.mobile.mgaa.common.view.gone
import com.tcs.mobile.mgaa.common.view.show
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository
import com.tcs.mobile.service.model.Appointment
import com.tcs.mobile.service.model.CarModel
import com.tcs.mobile.service.model.TimeSlotGroup
import com.tcs.mobile.service.model.ServicePackage
import com.tcs.mobile.service.model.WorkShop
import kotlinx.android.synthetic.main.activity_appointment_create.*
import org.koin.android.ext.android.inject

/**
 * The mode is kept as the Int value of FormMode rather than the enum, so every mode check compares
 * against FormMode.X.value.
 */
class AppointmentActivity : BaseActivity<AppointmentCreateViewModel>(AppointmentCreateViewModel::class) {

    companion object {
        /**
         * Holds the Int value of a FormMode, which getIntentData reads back with getInt.
         */
        const val EXTRA_VIEW_MODE = "EXTRA_IS_CREATE_APPOINTMENT"
        const val EXTRA_APPOINTMENT = "EXTRA_APPOINTMENT"
        /**
         * Builds the launch intent. The appointment extra is added only when one is given, so a
         * call with defaults opens an empty create form. That form is prefilled with the signed-in
         * user's name and mobile.
         */
        fun getInstance(
            context: Context,
            appointment: Appointment? = null,
            viewMode: FormMode = FormMode.NEW
        ): Intent {
            return Intent(context, AppointmentActivity::class.java).apply {
                putExtra(EXTRA_VIEW_MODE, viewMode.value)
                appointment?.let { putExtra(EXTRA_APPOINTMENT, it) }
            }
        }
    }

    /**
     * Null in create mode. When set, the spinner setup methods pass it to the view model's
     * position helpers so that each list opens on the appointment's saved value.
     */
    var appointment: Appointment? = null

    private val userRepository by inject<UserSessionRepository>()

    /**
     * Starts as NEW and is overwritten by getIntentData before any view setup reads it.
     */
    var viewMode = FormMode.NEW.value

    /**
     * Must hold exactly the cars listed in the car spinner, in the same order, because the spinner
     * listener indexes this list by position.
     */
    var userCars: MutableList<CarModel> = arrayListOf()

    /**
     * Kept in step with the workshop spinner the same way, although the workshop listener indexes
     * the list passed to setupWorkShopList.
     */
    var workshops: MutableList<WorkShop> = arrayListOf()

    override val layoutID: Int = R.layout.activity_appointment_create

    @SuppressLint("LogNotTimber")
    private fun getIntentData() {
        // getParcelable means Appointment must be Parcelable; the Gson dump only serves the log
        // line below.
        appointment = intent?.extras?.getParcelable(EXTRA_APPOINTMENT)
        Log.i(
            "Appointment Detail :::",
            "RegNo:  - :: ${Gson().toJson(appointment)}"
        )

        // Falls back to NEW only when the intent or its extras bundle is absent.
        viewMode = intent?.extras?.getInt(EXTRA_VIEW_MODE) ?: FormMode.NEW.value
        // A cancelled appointment is forced into VIEW mode whatever mode was requested, so it can
        // never be edited. This must happen before initViewWillShow reads viewMode.
        appointment?.also {
            if (it.hasCancelled()) {
                viewMode = FormMode.VIEW.value
            }
        }
        // Visibility is set first, then data is filled, and both depend on the final viewMode.
        initViewWillShow(viewMode)
        initDataOnView(appointment)
    }

    /**
     * With an appointment, fills the read-only texts and, in EDIT only, the editable text fields.
     * The spinners are preselected later, when their lists arrive. Without an appointment, only
     * the driver name and phone are prefilled from the stored user, if there is one.
     */
    private fun initDataOnView(appointment: Appointment?) {
        appointment?.also {
            // Update and cancel buttons appear only for an editable, non-cancelled appointment;
            // the create button is always hidden once an appointment exists.
            var isPermissionTimeChange = viewMode == FormMode.EDIT.value
            isPermissionTimeChange = isPermissionTimeChange && !it.hasCancelled()
            btnSubmit.gone()
            btnUpdate.show(isPermissionTimeChange)
            btnInActive.show(isPermissionTimeChange)

            // The id is stored on the request so that both updateAppointment and later submissions
            // target this appointment.
            viewModel.appointmentRequest.appointmentId = it.id
            tvCarNo.text = it.vehicleRegistrationNo
            // Shows the numeric workshop id, not a name, because only the id is available here.
            tvWorkShop.text = it.workshopId.toString()
            tvDate.text = it.appointmentDate
            tvTime.text = it.timeSlot
            tvKm.text = it.kmNumber
            tvServicePackage.text = it.servicePackageId.toString()
            tvDriverName.text = it.driverName
            tvPhoneNo.text = it.phoneNumber
            tvNotes.text = it.note
            if (viewMode == FormMode.EDIT.value) {
                edtKm.setText(it.kmNumber)
                edtDriverName.setText(it.driverName)
                edtPhoneNo.setText(it.phoneNumber)
                edtNotes.setText(it.note)
            }
        } ?: kotlin.run {
            userRepository.userLocal?.also {
                edtDriverName.setText(it.name)
                edtPhoneNo.setText(it.mobile)
            }
        }
    }

    /**
     * Registers every LiveData observer. The responses drive the spinner chain, and the result
     * streams end the screen.
     */
    override fun onSubscribeObserver() {
        viewModel.userCarsResponse.observe(this@AppointmentActivity, Observer {
            // A null or empty car list leaves the previous cars and spinner untouched, so no
            // workshop request follows.
            it ?: return@Observer
            if (it.isEmpty()) return@Observer

            userCars.clear()
            // Only cars with a registration number, the ones the spinner lists, so that its
            // positions index userCars.
            userCars.addAll(it.filter { car -> car.carRegNo != null })
            setupCarList(userCars)
        })

        // Rebuilding the workshop spinner resets the date, time and package choices through the
        // selection callbacks that follow.
        viewModel.workShopsResponse.observe(this@AppointmentActivity, Observer {

            workshops.clear()
            // Only workshops with a local name, the ones the spinner lists, so that its positions
            // index the list.
            workshops.addAll(it.filter { workshop -> workshop.nameLoc != null })

            setupWorkShopList(workshops)
        })

        viewModel.reservationDateResponse.observe(this@AppointmentActivity, Observer {
            setupDateList(it)
        })

        viewModel.servicePackagesResponse.observe(this@AppointmentActivity, Observer {
            setupServicePackageList(it)
        })

        // Only an explicit true counts as success; false or null leaves the form open for another
        // try.
        viewModel.createAppointmentResponse.observe(this@AppointmentActivity, Observer {
            if (it == true) {
                showToast(getString(R.string.txt_created_appointment_success))
                this@AppointmentActivity.finish()
            }
        })

        // Maps the server's validation code to a message. A code not listed here produces no alert
        // at all.
        viewModel.onFailedAppointmentResponse.observe(this@AppointmentActivity, Observer {
            when (it) {
                AppointmentValidationError.DUPLICATED_APPOINTMENT_TIME.value -> {
                    showAlertDialog(
                        message = getString(R.string.TXT_DUPLICATED_APPOINTMENT_TIME)
                    )
                }
                AppointmentValidationError.APPOINTMENT_TIME_INACTIVE.value -> {
                    showAlertDialog(
                        message = getString(R.string.TXT_APPOINTMENT_TIME_INACTIVE)
                    )
                }
                AppointmentValidationError.REASON_NOT_INPUT.value -> {
                    showAlertDialog(
                        message = getString(R.string.REASON_NOT_INPUT)
                    )
                }
                AppointmentValidationError.PART_NOT_PRICE.value -> {
                    showAlertDialog(
                        message = getString(R.string.PART_NOT_PRICE)
                    )
                }
                AppointmentValidationError.JOB_NOT_PRICE.value -> {
                    showAlertDialog(
                        message = getString(R.string.JOB_NOT_PRICE)
                    )
                }
                AppointmentValidationError.DUPLICATED_CANCEL.value -> {
                    showAlertDialog(
                        message = getString(R.string.txt_error_duplicate_cancel)
                    )
                }
            }
        })

        // The update and cancel buttons are hidden before finishing, so they cannot be pressed
        // again while the screen closes.
        viewModel.cancelAppointmentResponse.observe(this@AppointmentActivity, Observer {
            if (it == true) {
                showToast(getString(R.string.txt_cancel_appointment_success))
                btnUpdate.gone()
                btnInActive.gone()
                this@AppointmentActivity.finish()
            }
        })

        viewModel.updateAppointmentResponse.observe(this@AppointmentActivity, Observer {
            if (it == true) {
                showToast(getString(R.string.txt_update_appointment_success))
                this@AppointmentActivity.finish()
            }
        })

        // Any emission shows the same generic failure, whatever value it carries.
        viewModel.onCreateError.observe(this@AppointmentActivity, Observer {
            showAlertDialog(
                message = getString(R.string.txt_created_appointment_failed)
            )
        })

        viewModel.onError.observe(this@AppointmentActivity, Observer {
            this@AppointmentActivity.handleApiError(it)
        })
    }

    /**
     * Intent data must be read before the listeners and the car request, because both depend on
     * viewMode.
     */
    override fun initialize() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.statusBarColor = ContextCompat.getColor(this@AppointmentActivity, R.color.colorPrimaryDark)
        KeyboardUtils.setupDismissKeyBoard(this@AppointmentActivity, rootView)
        getIntentData()

        initListeners()

        // VIEW mode never loads cars, so the spinner chain never starts and only the read-only
        // texts are shown.
        if (viewMode != FormMode.VIEW.value) {
            viewModel.getUserCars()
        }
    }

    /**
     * Create and update share onSubmitClicked, which picks the action from viewMode; the inactive
     * button opens the cancel dialog.
     */
    private fun initListeners() {
        btnBack.setOnClickListener {
            onBackPressed()
        }

        btnSubmit.setOnClickListener {
            onSubmitClicked()
        }

        btnUpdate.setOnClickListener {
            onSubmitClicked()
        }

        btnInActive.setOnClickListener {
            showAlertCancel(this@AppointmentActivity)
        }
    }

    /**
     * VIEW shows only the text views, while NEW and EDIT show only the inputs and spinners. The
     * create title is used only for NEW; EDIT and VIEW share the detail title.
     */
    private fun initViewWillShow(viewMode: Int) {
        val isNewMode = viewMode == FormMode.NEW.value
        val isViewMode = viewMode == FormMode.VIEW.value
        tvTitle.setText(isNewMode.ternaryOperator(getString(R.string.txt_title_create_appointment), getString(R.string.txt_title_appointment_detail)))

        tvCarNo.show(isViewMode)
        tvWorkShop.show(isViewMode)
        tvDate.show(isViewMode)
        tvTime.show(isViewMode)
        tvKm.show(isViewMode)
        tvServicePackage.show(isViewMode)
        tvDriverName.show(isViewMode)
        tvPhoneNo.show(isViewMode)
        tvNotes.show(isViewMode)

        viewCarList.show(!isViewMode)
        viewWorkShop.show(!isViewMode)
        viewDate.show(!isViewMode)
        viewTime.show(!isViewMode)
        edtKm.show(!isViewMode)
        viewServices.show(!isViewMode)
        edtDriverName.show(!isViewMode)
        edtPhoneNo.show(!isViewMode)
        edtNotes.show(!isViewMode)

        // initDataOnView hides this again whenever an appointment is present.
        btnSubmit.show(isNewMode)
    }

    /**
     * Checks the fields in form order and stops at the first missing one with an alert. Spinner
     * choices were already copied into appointmentRequest by their listeners, so this method
     * copies only the typed fields.
     */
    private fun onSubmitClicked() {

        if (spinnerCarList.selectedItem == null || spinnerCarList.selectedItem.toString().isEmpty()) {
            showAlertDialog(
                message = getString(R.string.msg_select_car)
            )
            return
        }
        if (spinnerWorkShop.selectedItem == null || spinnerWorkShop.selectedItem.toString().isEmpty()) {
            showAlertDialog(
                message = getString(R.string.msg_select_workshop)
            )
            return
        }
        if (spinnerDate.selectedItem == null || spinnerDate.selectedItem.toString().isEmpty()) {
            showAlertDialog(
                message = getString(R.string.msg_select_date)
            )
            return
        }
        if (spinnerTime.selectedItem == null || spinnerTime.selectedItem.toString().isEmpty()) {
            showAlertDialog(
                message = getString(R.string.msg_select_time)
            )
            return
        }
        val km = edtKm.text.toString().trim()
        val driverName = edtDriverName.text.toString().trim()
        val phoneNo = edtPhoneNo.text.toString().trim()
        val notes = edtNotes.text.toString().trim()
        // The km value must parse as an Int after trimming. "12000" passes, but "12,000" and
        // "3000000000" (beyond the Int range) give null and show the alert.
        if (km.toIntOrNull() == null) {
            showAlertDialog(
                message = getString(R.string.txt_km_required)
            )
            edtKm.requestFocus()
            return
        } else {
            viewModel.appointmentRequest.kmNumber = km.toInt()
        }

        if (spinnerServices.selectedItem == null || spinnerServices.selectedItem.toString().isEmpty()) {
            showAlertDialog(
                message = getString(R.string.msg_select_service_package)
            )
            return
        }

        if (driverName.isEmpty()) {
            showAlertDialog(
                message = getString(R.string.txt_driver_name_required)
            )
            edtDriverName.requestFocus()
            return
        } else {
            viewModel.appointmentRequest.driverName = driverName
        }
        if (phoneNo.isEmpty()) {
            showAlertDialog(
                message = getString(R.string.txt_driver_phone_no_required)
            )
            edtPhoneNo.requestFocus()
            return
        } else {
            viewModel.appointmentRequest.phoneNumber = phoneNo
        }
        // Blank notes leave appointmentRequest.note as it was, rather than clearing it.
        if (notes.isNotEmpty()) {
            viewModel.appointmentRequest.note = notes
        }

        // Creating asks for confirmation first; EDIT sends the update at once.
        if (viewMode == FormMode.NEW.value) {
            showAlertCreateConfirm(this@AppointmentActivity)
        } else {
            viewModel.updateAppointment()
        }
    }

    /**
     * Each setup method sets btnSubmit's enabled state, so the last list to arrive, usually the
     * time selection, decides it.
     */
    private fun setupCarList(list: List<CarModel>) {
        btnSubmit.setEnabled(list.isNotEmpty())

        val carNoList: MutableList<String> = arrayListOf()

        // userCars is already filtered on carRegNo, so every car is added here. This keeps spinner
        // positions equal to userCars indices.
        for (car in list) {
            car.carRegNo?.also {
                carNoList.add(it)
            }
        }

        // The listener is attached before the adapter. Setting the adapter and the selection fires
        // onItemSelected, which starts the workshop request for the preselected car.
        spinnerCarList.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Indexes userCars by spinner position; both hold only cars with a carRegNo.
                this@AppointmentActivity.viewModel.carModelSelected = this@AppointmentActivity.userCars[position]
                this@AppointmentActivity.viewModel.carModelSelected.carRegNo?.apply {
                    this@AppointmentActivity.viewModel.appointmentRequest.vehicleRegistrationNo = this
                    this@AppointmentActivity.viewModel.getWorkShopByRegNo(this)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val carAdapter = ArrayAdapter<String>(this@AppointmentActivity, android.R.layout.simple_spinner_item, carNoList)
        carAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerCarList.adapter = carAdapter
        // Opens on the appointment's car when editing; the position comes from the view model's
        // helper.
        spinnerCarList.setSelection(viewModel.getCarSelectedPosition(appointment, list))
    }

    /**
     * With no workshops, dates and packages are still requested with the id "-1", as no workshop
     * selection will request them.
     */
    private fun setupWorkShopList(workshopList: List<WorkShop>) {
        btnSubmit.setEnabled(workshopList.isNotEmpty())

        if (workshopList.isEmpty()) {
            viewModel.getReservationDateByWorkShopId("-1")
            viewModel.getServicePackages("-1")
        }

        val workshopNameList: MutableList<String> = arrayListOf()

        for (workshop in workshopList) {
            workshop.nameLoc?.also {
                workshopNameList.add(it)
            }
        }

        spinnerWorkShop.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Indexes the list this listener was built with, which holds only workshops with a
                // nameLoc, as the adapter does.
                this@AppointmentActivity.viewModel.workshopSelected = workshopList[position]
                // A workshop without an id stops here, leaving the request and the date and
                // package lists unchanged.
                val id = this@AppointmentActivity.viewModel.workshopSelected.id ?: return
                // Uses the English name when present, otherwise the local name, which is never
                // null in this list.
                val name = this@AppointmentActivity.viewModel.workshopSelected.nameEng ?: this@AppointmentActivity.viewModel.workshopSelected.nameLoc
                this@AppointmentActivity.viewModel.appointmentRequest.workshopId = id
                this@AppointmentActivity.viewModel.appointmentRequest.workshopName = name
                this@AppointmentActivity.viewModel.getReservationDateByWorkShopId(id.toString())
                this@AppointmentActivity.viewModel.getServicePackages(id.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val workshopAdapter = ArrayAdapter<String>(
            this@AppointmentActivity,
            android.R.layout.simple_spinner_item,
            workshopNameList
        )
        workshopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerWorkShop.adapter = workshopAdapter
        spinnerWorkShop.setSelection(viewModel.getWorkShopSelectedPosition(appointment, workshopList))
    }

    /**
     * Labels are dateSlot strings in the order of reservationDates, so the listener can index
     * reservationDates by position.
     */
    private fun setupDateList(reservationDates: List<TimeSlotGroup>) {
        btnSubmit.setEnabled(reservationDates.isNotEmpty())

        val dateList: MutableList<String> = arrayListOf()

        for (reservationDate in reservationDates) {
            dateList.add(reservationDate.dateSlot)
        }

        spinnerDate.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val reservationDate = reservationDates[position]
                this@AppointmentActivity.viewModel.appointmentRequest.appointmentDate = reservationDate.dateSlot
                this@AppointmentActivity.viewModel.resvDataSelected = reservationDate

                // Rebuilds the time spinner from the chosen date's own slot list, so times always
                // belong to the selected date.
                this@AppointmentActivity.setupTimeList(this@AppointmentActivity.viewModel.resvDataSelected)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val dateAdapter = ArrayAdapter<String>(this@AppointmentActivity, android.R.layout.simple_spinner_item, dateList)
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerDate.adapter = dateAdapter
        spinnerDate.setSelection(viewModel.getDateSelectedPosition(appointment, reservationDates))
    }

    /**
     * Builds the time spinner for one date group. The selection callback checks the slot's
     * capacity and records the chosen slot.
     */
    internal fun setupTimeList(reservationDate: TimeSlotGroup) {
        val timeList: MutableList<String> = arrayListOf()

        for (timeSlot in reservationDate.listTimeSlot) {
            timeList.add(timeSlot.timeSlot)
        }

        spinnerTime.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val time = reservationDate.listTimeSlot[position]
                val consumeSlot = time.consumeSlot
                val availableSlot = time.availableSlot
                // A slot is open only while availableSlot exceeds consumeSlot. For example, 3
                // available with 3 consumed disables submit, while 3 available with 2 consumed
                // enables it.
                var isEnabled = availableSlot > consumeSlot
                this@AppointmentActivity.tvErrorTime.gone(!isEnabled && this@AppointmentActivity.viewMode == FormMode.NEW.value)
                this@AppointmentActivity.btnSubmit.isEnabled = isEnabled
                // gone(true) shows the time error, so the message shows only when the slot is full
                // and the form is new; edit and view modes never show it.
                this@AppointmentActivity.viewModel.appointmentRequest.timeSlotId = time.timeSlotId
                this@AppointmentActivity.viewModel.timeSelected = time
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val timeAdapter = ArrayAdapter<String>(this@AppointmentActivity, android.R.layout.simple_spinner_item, timeList)
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerTime.adapter = timeAdapter
        // Reselects the appointment's saved time when it is among this date's slots, per the view
        // model helper.
        spinnerTime.setSelection(viewModel.getTimeSelectedPosition(appointment, reservationDate.listTimeSlot))
    }

    /**
     * Labels use the local package name, and positions index servicePackages directly.
     */
    private fun setupServicePackageList(servicePackages: List<ServicePackage>) {
        btnSubmit.setEnabled(servicePackages.isNotEmpty())

        val packageNameList: MutableList<String> = arrayListOf()

        for (servicePackage in servicePackages) {
            packageNameList.add(servicePackage.servicePackageNameLoc)
        }

        spinnerServices.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedPackage = servicePackages[position]
                this@AppointmentActivity.viewModel.servicePackageSelected = selectedPackage
                this@AppointmentActivity.viewModel.appointmentRequest.servicePackageId = selectedPackage.servicePackageId
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val packageAdapter = ArrayAdapter<String>(
            this@AppointmentActivity,
            android.R.layout.simple_spinner_item,
            packageNameList
        )
        packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerServices.adapter = packageAdapter
        spinnerServices.setSelection(viewModel.getServiceSelectedPosition(appointment, servicePackages))
    }

    /**
     * Asks for a cancellation reason in a TextInputLayout inside an AlertDialog. The dialog must
     * be shown before getButton returns the positive button, whose click handler is then replaced.
     */
    private fun showAlertCancel(context: Context) {
        val textInputLayout = TextInputLayout(context).apply {
            setPadding(resources.getDimensionPixelOffset(R.dimen.dp_19), 0, resources.getDimensionPixelOffset(R.dimen.dp_19), 0)
        }
        val input = AppCompatEditText(context)
        textInputLayout.hint = getString(R.string.txt_hint_cancel_reason)

        textInputLayout.addView(input)

        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.txt_title_cancel_appointment)
            .setView(textInputLayout)
            .setMessage(getString(R.string.txt_msg_cancel_appointment))
            .setPositiveButton(R.string.txt_yes) { _, _ ->
            }
            .setNegativeButton(R.string.txt_no) { dialog, _ ->
                dialog.dismiss()
            }.create()
        dialog.show()
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

        // Replaces the default click handling so the dialog stays open while the reason is empty
        positiveButton.setOnClickListener {
            // editText is the AppCompatEditText added above; a blank reason after trimming counts
            // as empty.
            val reason = textInputLayout.editText?.text.toString().trim()

            if (reason.isNotEmpty()) {
                textInputLayout.error = null
                textInputLayout.isErrorEnabled = false
                // The outcome arrives through cancelAppointmentResponse, which closes the screen
                // on success.
                viewModel.cancelAppointment(appointment?.id.toString(), reason)
                dialog.dismiss()
            } else {
                textInputLayout.error = getString(R.string.txt_cancel_reason_required)
                textInputLayout.isErrorEnabled = true
            }
        }

        dialog.show()
    }

    /**
     * Confirms creation. Yes calls createAppointment, and its result comes back through
     * createAppointmentResponse or onFailedAppointmentResponse.
     */
    private fun showAlertCreateConfirm(context: Context) {
        val dialog: Dialog = AlertDialog.Builder(context)
            .setTitle(getString(R.string.txt_title_confirm))
            .setMessage(getString(R.string.txt_msg_confirm_create_appointment))
            .setPositiveButton(R.string.txt_yes) { dialog, _ ->
                viewModel.createAppointment()
                dialog.cancel()
            }.setNegativeButton(R.string.txt_no) { dialog, _ ->
                dialog.cancel()
            }.create()

        dialog.show()
    }
}
