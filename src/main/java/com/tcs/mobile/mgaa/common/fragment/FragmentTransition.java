package com.tcs.mobile.mgaa.common.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tcs.mobile.mgaa.R;

/**
 * Brings a fragment into the container over the current one with an animation: the current one is
 * hidden, the new one shown (or added the first time).
 */
public class FragmentTransition {

    /** The new fragment slides in from the right; back slides it out to the right. */
    public static final int SLIDE_FROM_RIGHT = 4;

    private final FragmentTransaction transaction;
    private final Fragment from;
    private final Fragment to;
    private final int containerId;

    public FragmentTransition(Context context, FragmentTransaction transaction, Fragment from, Fragment to, int containerId) {
        this.transaction = transaction;
        this.from = from;
        this.to = to;
        this.containerId = containerId;
    }

    /**
     * Call this before commit. Custom animations apply only to operations added to the transaction
     * after them.
     */
    public void addTransition(int type) {
        if (type == SLIDE_FROM_RIGHT) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.idle, R.anim.idle, R.anim.slide_out_right);
        } else {
            // The fade covers enter and exit only, so popping back runs no animation.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void commit() {
        if (from != null) {
            transaction.hide(from);
        }
        // A fragment that was added before is shown again rather than added a second time.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            // The simple class name is both tag and back stack name, so two instances of one class
            // share them.
            transaction.add(containerId, to, to.getClass().getSimpleName());
        }
        transaction.addToBackStack(to.getClass().getSimpleName());
        // commit throws IllegalStateException once the activity has saved its state.
        transaction.commit();
    }
}
