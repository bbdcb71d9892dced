/*
 * Shows one notification that is fetched by id and rendered in a WebView. newInstance puts the id
 * in the intent, and initialize reads it, prepares the WebView and asks the view model for the
 * detail. Each detail response reaches bindingNotificationData through the observer. That method
 * fills the title, the type label and icon and the HTML body, and shows the rate button only for
 * service notifications. The loading indicator is shown when the HTML load starts and hidden by
 * the chrome client once progress reaches 100. The rate button opens MainActivity at the root
 * through a click listener that drops repeated taps.
 */
package com.tcs.mobile.mgaa.view.notification.detail

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.base.BaseActivity
import com.tcs.mobile.mgaa.common.util.AppUtils
import com.tcs.mobile.mgaa.common.view.gone
import com.tcs.mobile.mgaa.common.view.nullToEmpty
import com.tcs.mobile.mgaa.common.view.show
import com.tcs.mobile.mgaa.common.util.extension.startActivityAtRoot
import com.tcs.mobile.history.NotificationObject
import com.tcs.mobile.view.setContribute
import com.tcs.mobile.mgaa.view.activity.MainActivity
import com.tcs.mobile.mgaa.common.util.enums.NotificationType

class DetailNotificationActivity : BaseActivity<NotificationDetailViewModel>(NotificationDetailViewModel::class) {
    override val layoutID: Int = R.layout.activity_notification_detail

    /**
     * Runs once for every response the detail LiveData emits, so all views are rewritten from the
     * latest NotificationObject each time.
     */
    private fun bindingNotificationData(notification: NotificationObject) {
        findViewById<AppCompatTextView>(R.id.tvTitleNotification).text = notification.title.nullToEmpty()
        val type = notification.type
        findViewById<AppCompatTextView>(R.id.tvTypeNotification)
                .apply {
                    // The label text is set only for a non-null type, but the colour and icon
                    // lookups below still receive the type even when it is null.
                    type?.let { setContribute(it) }
                    val context = this@DetailNotificationActivity
                    val color = AppUtils.getTypeColor(type)
                    setTextColor(ContextCompat.getColor(context, color))
                }

        findViewById<AppCompatImageView>(R.id.ivTypeNotification).let {
            it.setImageResource(AppUtils.getIconType(type))
        }
        val contentHtml = notification.content
        // A null body skips both showLoading and the load, so no indicator is left waiting for a
        // progress event.
        contentHtml?.let {
            showLoading()
            val webView: WebView = findViewById(R.id.contentView)
            // With a null base URL, relative links in the HTML do not resolve against any server.
            webView.loadDataWithBaseURL(null, contentHtml, "text/html", "UTF-8", null)
        }
        val notificationType = notification.type.nullToEmpty()
        val isService = notificationType == NotificationType.SERVICE.value
        // Only the SERVICE value shows the rate button; every other type, including a missing one,
        // hides it.
        if (isService) {
            findViewById<AppCompatTextView>(R.id.btnRateNow)
                    .apply {
                        show(true)
                        // A new listener with a 1000 ms cool-down is attached on each binding, and
                        // its lastTime starts again from 0.
                        setOnClickListener(RateNowClickListener(1000L, this@DetailNotificationActivity))
                    }
        } else {
            findViewById<AppCompatTextView>(R.id.btnRateNow).gone()
        }
    }

    private fun initWebView() {
        findViewById<WebView>(R.id.contentView)
                .apply {
                    settings.javaScriptEnabled = true
                    settings.builtInZoomControls = true
                    // Built-in zoom stays enabled while the on-screen controls are hidden, leaving
                    // pinch as the only way to zoom.
                    settings.displayZoomControls = false
                    webViewClient = SslErrorWebViewClient()
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, progress: Int) {
                            // This fires for every load that completes, which balances the
                            // showLoading call made before each body load.
                            if (progress == 100) {
                                hideLoading()
                            }
                        }
                    }
                }
    }

    override fun initialize() {
        viewModel.run {
            val extras = intent.extras
            // Because run is inline, this return leaves initialize itself, so without an id the
            // WebView, the close button and the fetch are all skipped.
            val notificationId = extras?.getString(EXTRA_NOTIFICATION_ID) ?: return
            this.notificationId = notificationId

            // The clients must be installed before getNotificationDetail so they are in place when
            // the body is loaded.
            initWebView()

            findViewById<AppCompatImageView>(R.id.btnClose).setOnClickListener { onBackPressed() }
            getNotificationDetail()
        }
    }

    override fun onSubscribeObserver() {
        viewModel.run {
            onGetNotificationDetailResponse.observe(this@DetailNotificationActivity, Observer(::bindingNotificationData))
            onError.observe(this@DetailNotificationActivity, Observer(::handleApiError))
        }
    }

    companion object {

        const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ITEM"
        const val EXTRAS_SHOW_RATE_NOW = "EXTRAS_SHOW_RATE_NOW"

        /**
         * Passing null stores a null extra, which initialize then treats as a missing id.
         */
        fun newInstance(context: Context, notificationId: String? = null): Intent {
            return Intent(context, DetailNotificationActivity::class.java)
                    .apply {
                        putExtra(EXTRA_NOTIFICATION_ID, notificationId)
                    }
        }
    }

    class SslErrorWebViewClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            val errorCode = error.primaryError
            // -1 means no SSL error was recorded
            return if (errorCode == -1) {
                handler.proceed()
            } else {
                handler.cancel()
            }
        }
    }

    // Ignores clicks that come within coolDown milliseconds of the last handled one.
    class RateNowClickListener constructor(
            private val coolDown: Long,
            private val activity: DetailNotificationActivity) : View.OnClickListener {

        /**
         * Starting from 0 means the first click always passes. It is updated only when a click is
         * handled.
         */
        var lastTime: Long = 0

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // With coolDown 1000, clicks at t, t+600 and t+1200 give: handled, ignored (600 ≤
            // 1000), handled (1200 > 1000).
            if (currentTime - lastTime > coolDown) {
                val bundle = Bundle()
                bundle.putBoolean(EXTRAS_SHOW_RATE_NOW, true)
                activity.startActivityAtRoot(activity, MainActivity::class.java, bundle)
                lastTime = currentTime
            }
        }
    }
}
