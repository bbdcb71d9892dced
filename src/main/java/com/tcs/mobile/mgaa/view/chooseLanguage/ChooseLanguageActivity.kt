/*
 * Full-screen language picker: the back button and language rows are clicked through onClick, and
 * choosing a language writes its value and a first-time flag to the injected AppRepository, then
 * relaunches SplashActivity through startActivityAtRoot.
 */
package com.tcs.mobile.mgaa.view.chooseLanguage

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.base.BaseActivity
import com.tcs.mobile.mgaa.common.util.enums.Language
import com.tcs.mobile.mgaa.common.util.extension.startActivityAtRoot
import com.tcs.mobile.mgaa.common.view.listenToViews
import com.tcs.mobile.mgaa.data.repository.AppRepository
import com.tcs.mobile.mgaa.view.SplashActivity
import kotlinx.android.synthetic.main.activity_choose_language.*
import org.koin.android.ext.android.inject

class ChooseLanguageActivity : BaseActivity<ChooseLanguageViewModel>(ChooseLanguageViewModel::class),
    View.OnClickListener {

    override val layoutID = R.layout.activity_choose_language

    private val commonRepository: AppRepository by inject()

    override fun onSubscribeObserver() {

    }

    override fun initialize() {
        // FLAG_FULLSCREEN is passed as both the flags and the mask, so only that one window bit is
        // changed.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        listenToViews(
            btnBack, viewLangEnglish, viewLangMalaysia, viewLangVietnam,
            viewLangChina
        )
    }

    companion object {
        /**
         * Only builds an explicit Intent for this screen; the caller still has to start it.
         */
        fun getInstance(context: Context): Intent {
            return Intent(context, ChooseLanguageActivity::class.java)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            // onBackPressed leaves without writing anything, so the stored language and first-time
            // flag stay as they were.
            btnBack -> onBackPressed()

            // LANGUAGE
            viewLangEnglish -> onSelectedLanguage(Language.ENGLISH)
            viewLangVietnam -> onSelectedLanguage(Language.VIETNAMESE)

            else -> {}
        }
    }

    private fun onSelectedLanguage(language: Language) {
        // Both repository writes come before the relaunch, so the screens started afterwards can
        // already read the new values.
        commonRepository.setCurrentAppLanguage(language.value)
        commonRepository.setFirstTimeSetLanguage(true)
        startActivityAtRoot(this, SplashActivity::class.java)
    }
}
