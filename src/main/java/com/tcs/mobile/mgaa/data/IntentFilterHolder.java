/*
 * A mutable wrapper around one IntentFilter, so the filter can be passed around as an object and
 * replaced through its setter after construction.
 */
package com.tcs.mobile.mgaa.data;

import android.content.IntentFilter;

public final class IntentFilterHolder {

    private IntentFilter intentFilter;

    public IntentFilterHolder(IntentFilter intentFilter) {
        this.intentFilter = intentFilter;
    }

    public final IntentFilter getIntentFilter() {
        return this.intentFilter;
    }

    public final void setIntentFilter(IntentFilter intentFilter) {
        this.intentFilter = intentFilter;
    }
}
