package com.tcs.mobile.mgaa.common.util.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starts the activity, with the extras when given, as the root of a new task: every activity of
 * the current task is closed, so Back leaves the app from there.
 */
fun Context.startActivityAtRoot(context: Context, clazz: Class<out Activity>, extras: Bundle? = null) {
    val intent = Intent(context, clazz)
    extras?.let { intent.putExtras(it) }
    // CLEAR_TASK only takes effect together with NEW_TASK, which also lets a non-activity context
    // start it.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    context.startActivity(intent)
}
