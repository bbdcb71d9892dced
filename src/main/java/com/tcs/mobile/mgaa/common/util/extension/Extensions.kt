package com.tcs.mobile.mgaa.common.util.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both pass and fail are evaluated before the choice is made.
 */
fun <T> Boolean.ternaryOperator(pass: T, fail: T): T = if (this) pass else fail

/**
 * Formats with the device's default locale.
 */
fun Date.convertDateToString(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
