/*
 * Shows a two-button confirmation dialog whose texts travel in the fragment's argument Bundle and
 * whose result goes to a ConfirmListener callback. Companion.newInstance packs the four strings
 * into arguments and attaches the listener. onCreateView then creates the CompositeDisposable,
 * copies the arguments into fields and inflates dialog_confirm. onViewCreated binds those fields
 * to the views and subscribes to both buttons. The click subscriptions go into the disposable made
 * in onCreateView, so that callback must run before onViewCreated.
 */
package com.tcs.mobile.mgaa.common.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.util.ViewEvents;
import com.tcs.mobile.mgaa.common.util.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class ConfirmDialog extends DialogFragment {
    /**
     * Keys written by newInstance and read back in onCreateView; a key changed on only one side
     * makes Bundle.getString return null for that field.
     */
    private static final String TITLE_EXTRA = "TITLE_EXTRA";
    private static final String MESSAGE_EXTRA = "MESSAGE_EXTRA";
    private static final String TITLE_BUTTON_POSITIVE_EXTRA = "TITLE_BUTTON_POSITIVE_EXTRA";
    private static final String TITLE_BUTTON_NEGATIVE_EXTRA = "TITLE_BUTTON_NEGATIVE_EXTRA";

    /**
     * These defaults survive only while no arguments are set; once onCreateView reads a Bundle, a
     * null passed to newInstance replaces them with null.
     */
    private String title = "";
    private String message = "";
    private String titleBtnPositive = "";
    private String titleBtnNegative = "";

    /**
     * Created in onCreateView, filled with the two click subscriptions in onViewCreated and
     * disposed in onDestroy; stays null if no view is created.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Kept only in this field, outside the arguments Bundle; may be null, which both click
     * handlers check before calling it.
     */
    private ConfirmListener listener;

    /**
     * The one Factory created in this file; its private constructor keeps any further instances
     * inside ConfirmDialog.
     */
    public static final Factory Companion = new Factory();

    public static final class Factory {

        private Factory() {
        }

        /**
         * Any of the strings may be null or blank; they are stored as given, and onViewCreated
         * decides from them which views to hide.
         */
        public final ConfirmDialog newInstance(String title, String message, String titleBtnPositive,
                                               String titleBtnNegative, ConfirmListener listener) {
            ConfirmDialog f = new ConfirmDialog();
            Bundle args = new Bundle();
            args.putString(TITLE_EXTRA, title);
            args.putString(MESSAGE_EXTRA, message);
            args.putString(TITLE_BUTTON_POSITIVE_EXTRA, titleBtnPositive);
            args.putString(TITLE_BUTTON_NEGATIVE_EXTRA, titleBtnNegative);
            f.setArguments(args);
            f.setListener(listener);
            return f;
        }
    }

    public interface ConfirmListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() can be null, for example when showsDialog is false, and then both window
        // changes are skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }


        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Replaces the default window background with a transparent one, so only the
                // inflated layout draws a visible background.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // Texts are set first, and blank title or message views are hidden afterwards; for
        // example, title "" with message "Delete?" leaves only the message and the buttons
        // visible.
        View titleRoot = getView();
        ((AppCompatTextView) (titleRoot == null ? null : titleRoot.findViewById(R.id.tvHeaderInterview))).setText(this.title);

        View messageRoot = getView();
        ((AppCompatTextView) (messageRoot == null ? null : messageRoot.findViewById(R.id.tvContent))).setText(this.message);

        StringUtils stringUtils = StringUtils.INSTANCE;
        if (stringUtils.isBlank(this.title)) {
            View blankTitleRoot = getView();
            ((AppCompatTextView) (blankTitleRoot == null ? null : blankTitleRoot.findViewById(R.id.tvHeaderInterview))).setVisibility(View.GONE);
        }

        if (stringUtils.isBlank(this.message)) {
            View blankMessageRoot = getView();
            ((AppCompatTextView) (blankMessageRoot == null ? null : blankMessageRoot.findViewById(R.id.tvContent))).setVisibility(View.GONE);
        }

        // The negative button is either hidden or relabelled; with a blank titleBtnNegative only
        // the positive button remains.
        if (stringUtils.isBlank(this.titleBtnNegative)) {
            View hiddenNegativeRoot = getView();
            ((AppCompatTextView) (hiddenNegativeRoot == null ? null : hiddenNegativeRoot.findViewById(R.id.btnNegative))).setVisibility(View.GONE);
        } else {
            View negativeTextRoot = getView();
            ((AppCompatTextView) (negativeTextRoot == null ? null : negativeTextRoot.findViewById(R.id.btnNegative))).setText(this.titleBtnNegative);
        }

        // When titleBtnPositive is empty, the positive button keeps the layout's own text and
        // stays visible, unlike the negative button.
        if (stringUtils.isNotEmpty(this.titleBtnPositive)) {
            View positiveTextRoot = getView();
            ((AppCompatTextView) (positiveTextRoot == null ? null : positiveTextRoot.findViewById(R.id.btnPositive))).setText(this.titleBtnPositive);
        }

        ViewEvents clickUtils = ViewEvents.INSTANCE;

        View positiveRoot = getView();
        // Each click dismisses the dialog first and then calls the listener, which is read at
        // click time, so a listener set after showing still gets the event.
        Disposable positiveClicks = clickUtils.clicks((positiveRoot == null ? null : positiveRoot.findViewById(R.id.btnPositive)), false).subscribe(clicked -> {
            dismiss();
            ConfirmListener listener = getListener();
            if (listener != null) {
                listener.onPositiveClicked();
            }
        });
        this.compositeDisposable.add(positiveClicks);

        View negativeRoot = getView();
        Disposable negativeClicks = clickUtils.clicks((negativeRoot == null ? null : negativeRoot.findViewById(R.id.btnNegative)), false).subscribe(clicked -> {
            dismiss();
            ConfirmListener listener = getListener();
            if (listener != null) {
                listener.onNegativeClicked();
            }
        });
        this.compositeDisposable.add(negativeClicks);
    }

    /**
     * Read by both click handlers at click time; may return null.
     */
    public final ConfirmListener getListener() {
        return this.listener;
    }

    /**
     * Empty: no view cache is kept, and every lookup in this class goes through
     * getView().findViewById.
     */
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created anew each time the view is created, before onViewCreated adds the click
        // subscriptions to it.
        this.compositeDisposable = new CompositeDisposable();
        Bundle args = getArguments();
        if (args != null) {
            this.title = args.getString(TITLE_EXTRA);
            this.message = args.getString(MESSAGE_EXTRA);
            this.titleBtnPositive = args.getString(TITLE_BUTTON_POSITIVE_EXTRA);
            this.titleBtnNegative = args.getString(TITLE_BUTTON_NEGATIVE_EXTRA);
        }

        return inflater.inflate(R.layout.dialog_confirm, container);
    }

    @Override
    public void onDestroy() {
        // Disposed before super to drop both click subscriptions; null if no view was ever
        // created, and then there is nothing to dispose.
        if (this.compositeDisposable != null) {
            this.compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Replaces any listener passed to newInstance; with null, clicks only dismiss the dialog.
     */
    public final void setListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
    }
}
