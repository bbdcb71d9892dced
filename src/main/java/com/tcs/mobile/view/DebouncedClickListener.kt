/*
 * Runs the click action only when over coolDown milliseconds passed since its last run.
 */
package com.tcs.mobile.view

import android.view.View

/**
 * Click Listener class to prevent multiple clicks
 */

class DebouncedClickListener(
    private val coolDown: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {

    var lastTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastTime > coolDown) {
            action(v)
            // Only accepted clicks reset the timer.
            lastTime = now
        }
    }
}
