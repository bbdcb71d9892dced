/*
 * Adds view helpers for debounced clicks, hiding the soft keyboard, and showing a status label
 * with matching text color.
 */
package com.tcs.mobile.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tcs.mobile.mgaa.R

/**
 * Replaces any existing listener; with the default 1000, a tap 500 ms after the last accepted one
 * is dropped.
 */
fun View.clicks(coolDown: Long = 1000, action: (View) -> Unit) {
    this.setOnClickListener(
        DebouncedClickListener(
            coolDown,
            action
        )
    )
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun AppCompatActivity.hideKeyboard() {
    // Uses a new View when nothing has focus, so the call never gets null.
    hideKeyboard(currentFocus ?: View(this))
}

fun Fragment.hideKeyboard() {
    // Does nothing if the fragment is detached or has no view yet.
    activity?.let { activity ->
        view?.let { activity.hideKeyboard(it) }
    }
}

/* Shows the contributor label and its color for the given status */
fun TextView.setContribute(status: String) {
    // An empty status also reaches the final else, ending as crew text in white.
    if (status.isEmpty()) {
        setTextColor(ContextCompat.getColor(this.context, R.color.white))
    }
    // Substring checks run in order, so a status with both PROMOTION and NEWS shows promotion.
    if (status.contains("PROMOTION")) {
        text = this.context.getText(R.string.papi_promotion)
        setTextColor(ContextCompat.getColor(this.context, R.color.white))
    } else if (status.contains("NEWS")) {
        text = this.context.getText(R.string.sidekick_update)
        setTextColor(ContextCompat.getColor(this.context, R.color.bluish))
    } else if (status.contains("SERVICE")) {
        text = this.context.getText(R.string.sidekick_service)
        setTextColor(ContextCompat.getColor(this.context, R.color.green))
    } else {
        text = this.context.getText(R.string.sidekick_crew)
        setTextColor(ContextCompat.getColor(this.context, R.color.white))
    }
}
