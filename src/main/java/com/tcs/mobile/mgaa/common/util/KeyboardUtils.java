/*
 * Walks a view tree and gives each view that is not a text field a touch listener. The listener
 * calls forceHideKeyboard, which needs a focused view for its window token.
 */
package com.tcs.mobile.mgaa.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches outside the text fields.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void setupDismissKeyBoard(final Activity activity, View view) {
        if (view == null) {
            return;
        }
        // Text fields get no listener, so touching one keeps the keyboard open.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                forceHideKeyboard(activity);
                // Returning false lets the touch still reach the view's own handling. Any touch
                // listener set on the view earlier is replaced.
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupDismissKeyBoard(activity, group.getChildAt(i));
            }
        }
    }

    public static void forceHideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The window token comes from the focused view, so nothing happens when no view has focus.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
