package com.tcs.mobile.mgaa.common.util.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.tcs.mobile.mgaa.common.view.nullToEmpty as orEmpty

/**
 * attachToRoot defaults to false, as RecyclerView adds rows itself, but the parent's layout params
 * still apply.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * Sends row clicks to event with the holder's position at click time and its view type.
 */
fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
    // The position is read at click time, so a row removed before the click reports NO_POSITION
    // (-1).
    itemView.setOnClickListener { event.invoke(adapterPosition, itemViewType) }
    return this
}

/**
 * Null becomes ""; other text is returned as it is.
 */
fun nullToEmpty(text: String?): String = text.orEmpty()
