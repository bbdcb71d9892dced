package com.tcs.mobile.mgaa.helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Server time stamp (UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z') shown in the device's time zone; null when
 * the text does not parse.
 */
fun String.convertFromUTC(): String? {
    val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    // The trailing Z is only a literal, so UTC must be set here or the time would be read as
    // local.
    parser.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        // Shown in the device's zone: 10:00 UTC becomes 17:00 at UTC+7.
        SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(parser.parse(this)!!)
    } catch (e: ParseException) {
        null
    }
}
