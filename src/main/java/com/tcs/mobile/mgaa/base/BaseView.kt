/*
 * The contract a screen implements so its view model can report errors, show toasts and dialogs,
 * toggle a loading state and hand over Rx work.
 */
package com.tcs.mobile.mgaa.base

import com.tcs.mobile.mgaa.common.widget.dialog.ConfirmDialog
import com.tcs.mobile.mgaa.common.widget.dialog.MessageDialog
import io.reactivex.disposables.Disposable

/**
 * What every screen offers its view model results: errors, alerts, toasts and the loading state.
 */
interface BaseView {
    fun handleApiError(apiError: Throwable)

    fun showToast(message: String)

    /**
     * Every argument has a default, so callers pass only the ones they need.
     */
    fun showAlertDialog(title: String = "", message: String = "", titleButton: String = "", listener: MessageDialog.Factory.PositiveListener? = null)

    fun showDialogType(toastType: String, message: String)

    fun showLoading()

    fun hideLoading()

    fun showConfirmDialog(title: String?, message: String?, titleButtonPositive: String, titleButtonNegative: String, listener: ConfirmDialog.ConfirmListener?)

    fun onError(code: Int)

    /**
     * job is a factory, so the implementer decides when to run it and receives the Disposable it
     * returns.
     */
    fun launchDisposable(job: () -> Disposable)
}
