/*
 * Per-screen feedback: a non-cancelable progress dialog reused across calls, message and confirm
 * DialogFragments, and short toasts. With a null context the loading and toast calls do nothing,
 * and when the context is not a FragmentActivity the fragment dialogs do nothing. Only the latest
 * confirm dialog is tracked, and onRelease drops it and the progress dialog.
 */
package com.tcs.mobile.mgaa.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows the feedback of one screen; dialogs go through the host activity's fragment manager and
 * are skipped once its state is saved.
 */
class DialogManagerImpl(private val context: Context?) : DialogController {

    private var loadingDialog: Dialog? = null

    private var confirmDialog: ConfirmDialog? = null

    private val activity: FragmentActivity?
        get() = context as? FragmentActivity

    override fun showLoading() {
        val context = context ?: return
        // Built on first use; later calls show the same Dialog again.
        if (loadingDialog == null) {
            loadingDialog = Dialog(context).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
            }
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showAlertDialog(title: String?, message: String?, titleBtn: String?, positiveListener: MessageDialog.Factory.PositiveListener?) {
        show(MessageDialog.Companion.newInstance(title, message, titleBtn, positiveListener))
    }

    override fun showConfirmDialog(title: String?, message: String?, titleBtnPositive: String?, titleBtnNegative: String?, confirmListener: ConfirmDialog.ConfirmListener?) {
        // Dismissing the earlier confirm dialog first keeps at most one open through this manager.
        hideConfirmDialog()
        confirmDialog = ConfirmDialog.Companion.newInstance(title, message, titleBtnPositive, titleBtnNegative, confirmListener)
        show(confirmDialog!!)
    }

    override fun hideConfirmDialog() {
        // Only a dialog still attached to a fragment manager is dismissed; state loss is allowed,
        // so this also works after the host has saved its state.
        confirmDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        confirmDialog = null
    }

    override fun showProcessing() {
        showLoading()
    }

    override fun showDialogType(type: String?, message: String?) {
        // The type becomes the title, with an empty button title and no listener.
        showAlertDialog(type, message, "", null)
    }

    override fun showToast(message: String?) {
        val context = context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onRelease() {
        hideLoading()
        loadingDialog = null
        hideConfirmDialog()
    }

    private fun show(dialog: DialogFragment) {
        val manager = activity?.supportFragmentManager ?: return
        if (manager.isStateSaved) return
        dialog.show(manager, dialog.javaClass.simpleName)
    }
}
