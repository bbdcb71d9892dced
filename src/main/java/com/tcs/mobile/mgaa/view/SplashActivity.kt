/*
 * Shows a splash screen for 1.5 seconds, then sends the user to language choice, the main screen
 * or login, checked in that order. onCreate records whether the launch intent carries a general
 * notification type, and the delayed routing step forwards that flag and action only to
 * MainActivity.
 */
package com.tcs.mobile.mgaa.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.base.BaseActivity
import com.tcs.mobile.mgaa.common.util.enums.NotificationType
import com.tcs.mobile.mgaa.common.util.extension.startActivityAtRoot
import com.tcs.mobile.mgaa.data.repository.AppRepository
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore
import com.tcs.mobile.service.model.SplashViewModel
import com.tcs.mobile.mgaa.view.activity.MainActivity
import com.tcs.mobile.mgaa.view.chooseLanguage.ChooseLanguageActivity
import com.tcs.mobile.mgaa.view.login.LoginActivity
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity<SplashViewModel>(
    clazz = SplashViewModel::class
) {
    private val commonRepository : AppRepository by inject()
    private val tokenRepository : AuthTokenStore by inject()

    override val layoutID: Int = R.layout.activity_splash

    private val handler = Handler()

    override fun initialize() {

        // Lets the window lay out past the screen bounds, so the splash can draw under the system
        // bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // The lambda reads fromNotification and notificationAction when it runs 1500 ms later, so
        // it sees the values onCreate assigns after super.onCreate.
        handler.postDelayed({
            when {
                // Language comes first: a logged-in user with no language set goes there, and the
                // notification flag is dropped.
                !commonRepository.firstTimeSetLanguage() -> {
                    startActivityAtRoot(this , ChooseLanguageActivity::class.java)
                }

                tokenRepository.isHasLogIn -> {
                    val mainIntent= Intent(this, MainActivity::class.java)
                    mainIntent.putExtra(FIREBASE_KEY_SCREEN_BACKGROUND, fromNotification)
                    mainIntent.action = notificationAction
                    startActivity(mainIntent)
                }
                else -> {
                    startActivityAtRoot(this , LoginActivity::class.java)
                }
            }
           // Finishing after every branch keeps the splash off the back stack.
           finish()

        }, TIME_DELAY)

    }

    /**
     * Nothing is observed; routing depends only on repository reads and the timer.
     */
    override fun onSubscribeObserver() = Unit

    override fun onDestroy() {
        // A splash left during the delay (Back) routes nowhere.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private var fromNotification = false
    private var notificationAction: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notificationType = this.intent.extras?.getString("type")
        val action = this.intent.extras?.getString("click_action")

        Log.d(
            "#####",
            "test " + notificationType + "---action---" + action
        )
        var isGeneral = false
        // Uses the same match as the messaging service: the type must equal the value of a
        // NotificationType entry.
        NotificationType.values().forEach {
            if (it.value == notificationType) {
                isGeneral = true
                return@forEach
            }

        }

        // For non-general types, fromNotification stays false and notificationAction stays null, so MainActivity
        // opens without a forwarded action.
        if(isGeneral) {

            fromNotification = true
            notificationAction = action
        }

    }

    companion object {
        /**
         * Delay in milliseconds before routing.
         */
        const val TIME_DELAY = 1500L
        const val FIREBASE_KEY_SCREEN_BACKGROUND =  "FIREBASE_KEY_SCREEN_BACKGROUND"
    }

}
