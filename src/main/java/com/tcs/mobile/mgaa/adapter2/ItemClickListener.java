/*
 * Callback invoked with a clicked item and its position.
 */
package com.tcs.mobile.mgaa.adapter2;

public interface ItemClickListener<T> {
    void onItemViewClick(T t, int position);
}
