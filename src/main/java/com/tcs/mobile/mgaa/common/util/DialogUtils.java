package com.tcs.mobile.mgaa.common.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs of the older screens. For now a plain AlertDialog with an OK button.
 */
public class DialogUtils {

    public static void showMsgDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
