package com.tcs.mobile.mgaa.common.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.widget.dialog.ConfirmDialog;
import com.tcs.mobile.mgaa.common.widget.dialog.MessageDialog;

/**
 * Dialogs of the older screens: a plain AlertDialog with an OK button, or the app's MessageDialog
 * and ConfirmDialog when the caller wants to know which button was pressed (0 = OK/Yes, 1 = No).
 */
public class DialogUtils {

    public interface ButtonCallback {
        void onPressButton(int index);
    }

    /**
     * Not a fragment, so this dialog is not restored after the activity is recreated.
     */
    public static void showMsgDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showMsgDialog(Context context, String title, String message, ButtonCallback callback) {
        // The tag "message" is shared, and nothing checks for a dialog already showing, so two
        // such dialogs can be added at once.
        show(context, MessageDialog.Companion.newInstance(title, message, context.getString(R.string.txt_ok),
                () -> callback.onPressButton(0)), "message");
    }

    /**
     * buttonTitleRes must be a string resource id; any other id throws Resources.NotFoundException
     * here.
     */
    public static void showMsgDialog(Context context, String title, String message, int buttonTitleRes, ButtonCallback callback) {
        show(context, MessageDialog.Companion.newInstance(title, message, context.getString(buttonTitleRes),
                () -> callback.onPressButton(0)), "message");
    }

    public static void showConfirmDialog(Context context, String title, String message, ButtonCallback callback) {
        show(context, ConfirmDialog.Companion.newInstance(title, message, context.getString(R.string.txt_yes),
                context.getString(R.string.txt_no), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onPositiveClicked() {
                        callback.onPressButton(0);
                    }

                    @Override
                    public void onNegativeClicked() {
                        callback.onPressButton(1);
                    }
                }), "confirm");
    }

    /**
     * Shown even when the answer comes after the screen saved its state (the dialog is then not
     * restored); nothing is shown on a destroyed screen.
     */
    private static void show(Context context, DialogFragment dialog, String tag) {
        // The context must be a FragmentActivity, such as an AppCompatActivity; any other context
        // throws ClassCastException.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        if (fm.isDestroyed()) {
            return;
        }
        // The commit is scheduled, not immediate: the dialog appears after the current main-thread
        // work.
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
