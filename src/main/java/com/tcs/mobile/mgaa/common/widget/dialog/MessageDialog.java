/*
 * Shows a single-button message dialog whose texts come from the argument Bundle and whose button
 * press is reported through a PositiveListener. Companion.newInstance stores the title, message
 * and button label as arguments and sets the listener. onCreateView creates the
 * CompositeDisposable, copies the arguments into fields and inflates dialog_message. onViewCreated
 * then binds the texts and subscribes to the button, adding that subscription to the disposable,
 * so onCreateView must have run first.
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

public final class MessageDialog extends DialogFragment {

    /**
     * Keys written by newInstance and read in onCreateView; two of them match ConfirmDialog's
     * keys, but each fragment has its own Bundle.
     */
    private static final String TITLE_EXTRA = "TITLE_EXTRA";
    private static final String MESSAGE_EXTRA = "MESSAGE_EXTRA";
    private static final String TITLE_BUTTON_EXTRA = "TITLE_BUTTON_EXTRA";

    /**
     * Replaced by the Bundle values in onCreateView whenever arguments exist, so a null passed to
     * newInstance ends up here as null.
     */
    private String title = "";
    private String message = "";
    private String titleBtn = "";

    private CompositeDisposable compositeDisposable;
    /**
     * Held outside the Bundle; the click handler checks it for null before calling it.
     */
    private Factory.PositiveListener listener;

    public static final Factory Companion = new Factory();

    public static final class Factory {

        private Factory() {
        }

        public final MessageDialog newInstance(String title, String message, String titleBtn,
                                               MessageDialog.Factory.PositiveListener listener) {
            MessageDialog f = new MessageDialog();
            Bundle args = new Bundle();
            args.putString(TITLE_EXTRA, title);
            args.putString(MESSAGE_EXTRA, message);
            args.putString(TITLE_BUTTON_EXTRA, titleBtn);
            f.setArguments(args);
            f.setListener(listener);
            return f;
        }

        /**
         * Nested in Factory, unlike ConfirmDialog's listener, so callers name it
         * MessageDialog.Factory.PositiveListener, as DialogController does.
         */
        public interface PositiveListener {
            void onPositiveClicked();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the fragment is not shown as a dialog, and then both window changes are
        // skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }


        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        View titleRoot = getView();
        ((AppCompatTextView) (titleRoot == null ? null : titleRoot.findViewById(R.id.tvHeaderInterview))).setText(title);

        // Unlike ConfirmDialog, the message view stays visible even when blank; only a blank title
        // is hidden.
        View messageRoot = getView();
        ((AppCompatTextView) (messageRoot == null ? null : messageRoot.findViewById(R.id.tvContent))).setText(message);

        StringUtils stringUtils = StringUtils.INSTANCE;

        // An empty titleBtn leaves the layout's own button text in place.
        if (stringUtils.isNotEmpty(titleBtn)) {
            View positiveTextRoot = getView();
            ((AppCompatTextView) (positiveTextRoot == null ? null : positiveTextRoot.findViewById(R.id.btnPositive))).setText(titleBtn);
        }

        if (stringUtils.isBlank(title)) {
            View blankTitleRoot = getView();
            ((AppCompatTextView) (blankTitleRoot == null ? null : blankTitleRoot.findViewById(R.id.tvHeaderInterview))).setVisibility(View.GONE);
        }

        ViewEvents clickUtils = ViewEvents.INSTANCE;

        View positiveRoot = getView();
        // Dismisses first, then notifies the listener read at click time, so a setListener call
        // made after showing still takes effect.
        Disposable positiveClicks = clickUtils.clicks((positiveRoot == null ? null : positiveRoot.findViewById(R.id.btnPositive)), false).subscribe(clicked -> {
            dismiss();
            Factory.PositiveListener listener = MessageDialog.this.getListener();
            if (listener != null) {
                listener.onPositiveClicked();
            }
        });
        this.compositeDisposable.add(positiveClicks);
    }

    @Override
    public void onDestroy() {
        // Runs before super so the subscriptions made in onViewCreated are disposed while the
        // fragment is still being torn down; compositeDisposable is null if onCreateView never
        // ran, and then there is nothing to dispose.
        if (this.compositeDisposable != null) {
            this.compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must exist before onViewCreated adds the click subscription to it.
        this.compositeDisposable = new CompositeDisposable();

        Bundle args = getArguments();
        if (args != null) {
            this.title = args.getString(TITLE_EXTRA);
            this.message = args.getString(MESSAGE_EXTRA);
            this.titleBtn = args.getString(TITLE_BUTTON_EXTRA);
        }

        return inflater.inflate(R.layout.dialog_message, container);
    }


    /**
     * Empty: views are looked up through getView().findViewById each time.
     */
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Replaces the listener given to newInstance; with null, the button only dismisses the dialog.
     */
    public final void setListener(Factory.PositiveListener listener) {
        this.listener = listener;
    }

    public final Factory.PositiveListener getListener() {
        return listener;
    }
}
