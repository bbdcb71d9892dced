/*
 * Contract for showing loading states, alerts, confirmations, toasts and typed messages, taking
 * the listener types that MessageDialog and ConfirmDialog use, plus an onRelease hook.
 */
package com.tcs.mobile.mgaa.common.widget.dialog;

public interface DialogController {
    void showLoading();

    void hideLoading();

    void showAlertDialog(String title, String message, String titleBtn, MessageDialog.Factory.PositiveListener positiveListener);

    void showConfirmDialog(String title, String message, String titleBtnPositive, String titleBtnNegative, ConfirmDialog.ConfirmListener confirmListener);

    void hideConfirmDialog();

    void showProcessing();

    void showDialogType(String type, String message);

    void showToast(String message);

    void onRelease();
}
