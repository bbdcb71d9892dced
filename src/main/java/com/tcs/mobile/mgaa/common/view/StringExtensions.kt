/*
 * Extension and top-level helpers for the view layer: default values for nulls, joining lists,
 * rewriting phone prefixes, regex checks for passwords, emails, postal codes and phones, lenient
 * number parsing, UTC/GMT date conversion, age from a birth date, and clickable colored spans. No
 * function keeps state, and each builds its own formatter or matcher per call. getAge chains
 * convertUiFormatToDataFormat, which wraps toDateWithFormat, with this package's String.toInt,
 * which returns Int.MIN_VALUE instead of throwing.
 */
package com.tcs.mobile.mgaa.common.view

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.tcs.mobile.mgaa.common.util.Validator

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun AppCompatEditText.textTrim() = this.text.toString().trim()

fun Int?.nullToDefault(): Int {
    // A null Int becomes -1, so callers can't tell null apart from a real -1.
    return if (this == null) -1 else this
}

fun String?.nullToEmpty(): String {
    return if (this.isNullOrEmpty()) "" else this
}

/**
 * Appends the separator after every item and then cuts the last one off, e.g. ["a", "b"] with ", "
 * builds "a, b, " and returns "a, b"; an empty list returns "" before the cut.
 */
fun List<String>.toStringWithFormatPattern(format: String): String {
    if (this.isEmpty()) {
        return ""
    }
    val builder = StringBuilder()
    for (item in this) {
        builder.append(item)
        builder.append(format)
    }
    val result = builder.toString()
    return result.substring(0, result.length - format.length)
}

/**
 * Same joining as toStringWithFormatPattern, e.g. ["x"] with "|" gives "x".
 */
fun List<String>.convertStringToListStringWithFormatPattern(format: String): String {
    if (this.isEmpty()) {
        return ""
    }
    val builder = StringBuilder()
    for (item in this) {
        builder.append(item)
        builder.append(format)
    }
    val result = builder.toString()
    return result.substring(0, result.length - format.length)
}

/**
 * Input must have at least two characters, since subString(0, 2) throws on shorter text; e.g.
 * "81312" gives "0312" and "84312" gives "00312", and the two prefixes never both apply.
 */
fun String.revertPhoneNumber(): String {
    val result = if (this.subString(0, 2) == "81") "0" + this.subString(
            2, this.length
    ) else null

    val res = if (this.subString(0, 2) == "84") "00" + this.subString(
            2, this.length
    ) else null

    return res ?: (result ?: this)
}

/**
 * Both rewrites are computed and the "00" one wins, e.g. "0012" yields result "81012" and res
 * "8412", so "8412" is returned; "0312" gives "81312".
 */
fun String.formatPhoneNumber(): String {
    val result = if (this.subString(0, 1) == "0") "81" + this.subString(
            1, this.length
    ) else null

    val res = if (this.subString(0, 2) == "00") "84" + this.subString(
            2, this.length
    ) else null

    return res ?: (result ?: this)
}

fun String.isValidPassword(): Boolean {
    // The length check runs first, so shorter strings never reach the pattern, which also needs at
    // least one digit and one ASCII letter.
    return this.length >= 8 && this.isValidPasswordPattern()
}

fun String.isValidPasswordPattern() = Validator.isValidatePattern(
        "^^(?=.*[0-9])(?=.*[a-zA-Z])(.+){8,100}$", this
)

fun String.isValidEmailPattern() = Validator.isValidatePattern(
        "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$", this
)

fun String.isValidCharacter(): Boolean {
    return Validator.isValidatePattern(
            "^[a-zA-Z ]+$", this.trim()
    )
}

fun String.isValidPostalCode(): Boolean {
    // After trimming, exactly seven digits pass, e.g. "1234567".
    return Validator.isValidatePattern(
            "^\\d{3}(\\d{4})$", this.trim()
    )
}

fun String.isValidHeight(): Boolean {
    val data = this.trim()
    if (data.isEmpty()) return false
    // toDouble() falls back to Double.MIN_VALUE on bad input, which is still positive
    return data.toDouble() > Double.MIN_VALUE
}

fun String.isJSONValid(): Boolean {
    // Tries an object first and falls back to an array, so "[1,2]" fails the first parse and
    // passes the second.
    try {
        JSONObject(this)
    } catch (ex: JSONException) {
        try {
            JSONArray(this)
        } catch (ex1: JSONException) {
            return false
        }
    }
    return true
}

fun formatTwoDecimal(value: Float): String {
    // String.format uses the default locale, so 3.14159 gives "3.14" in some locales and "3,14" in
    // others.
    return String.format("%.2f", value)
}

fun formatOneDecimal(value: Float): String {
    return String.format("%.1f", value)
}

fun String.toInt(): Int {
    // Int.MIN_VALUE is kept when parsing fails, e.g. "12a" returns Int.MIN_VALUE.
    var i = Int.MIN_VALUE
    try {
        i = Integer.parseInt(this)
    } catch (ignore: NumberFormatException) {
    }
    return i
}

fun String.toDouble(): Double {
    var d = Double.MIN_VALUE
    try {
        d = java.lang.Double.parseDouble(this)
    } catch (ignore: NumberFormatException) {
    }
    return d
}

fun String.toDateWithFormat(inputFormat: String, outputFormat: String): String {
    val timeZone = TimeZone.getTimeZone("UTC")
    // Both formatters use UTC, so parsing and formatting cancel out and the fields come back as
    // written, e.g. "2000-12-31" to "yyyy" gives "2000"; a mismatch throws ParseException.
    val formatterBody = SimpleDateFormat(inputFormat, Locale.getDefault())
    formatterBody.timeZone = timeZone
    val timeFormat = SimpleDateFormat(outputFormat, Locale.getDefault())
    timeFormat.timeZone = timeZone
    return timeFormat.format(formatterBody.parse(this))
}

fun String.convertUiFormatToDataFormat(inputFormat: String, outputFormat: String): String? {
    return try {
        // Turns a ParseException into null; other exceptions still propagate.
        toDateWithFormat(inputFormat, outputFormat)
    } catch (e: ParseException) {
        null
    }
}

fun String.toDate(format: String): Date {
    val formatter = SimpleDateFormat(format, Locale.getDefault())
    // Unlike toDateWithFormat, this parses in the device's default time zone and throws
    // ParseException on bad input.
    return formatter.parse(this)
}

fun String.getAge(): Int? {
    val formatFrom = "yyyy-MM-dd"

    val yearStr = this.convertUiFormatToDataFormat(
            inputFormat = formatFrom, outputFormat = "yyyy"
    )
    val monthStr = this.convertUiFormatToDataFormat(
            inputFormat = formatFrom, outputFormat = "MM"
    )
    val dateStr = this.convertUiFormatToDataFormat(
            inputFormat = formatFrom, outputFormat = "dd"
    )

    // Any field that did not parse makes the whole age unknown.
    if (yearStr == null || monthStr == null || dateStr == null) return null

    val year = yearStr.toInt()
    val month = monthStr.toInt()
    val date = dateStr.toInt()

    val todayCal = Calendar.getInstance()

    val dobCal = Calendar.getInstance()
    // Calendar months are zero-based
    dobCal.set(year, month - 1, date)

    // Starts from the year difference and subtracts one if this year's birthday is still ahead,
    // e.g. born 2000-12-31, checked on 2024-06-01: 24, and June 1 is before December 31, so 23.
    // Month and day are compared, not the day of the year, which shifts by one after February in
    // a leap year.
    var age = todayCal[Calendar.YEAR] - dobCal[Calendar.YEAR]

    if (todayCal[Calendar.MONTH] < dobCal[Calendar.MONTH] || todayCal[Calendar.MONTH] == dobCal[Calendar.MONTH]
            && todayCal[Calendar.DAY_OF_MONTH] < dobCal[Calendar.DAY_OF_MONTH]) {
        age--
    }

    return age
}

fun String.isSamePassword(password: String): Boolean {
    return this == password
}

fun SpannableString.withClickableSpan(
        colorInt: Int, textView: TextView, clickablePart: String, onClickListener: () -> Unit
): SpannableString {
    val span = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener()
        }
    }

    // Only the first occurrence is styled, and clickablePart must occur, since indexOf gives -1
    // otherwise.
    val partIndexStart = this.indexOf(clickablePart)

    this.setSpan(
            span, partIndexStart, partIndexStart + clickablePart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    this.setSpan(
            ForegroundColorSpan(colorInt),
            partIndexStart,
            partIndexStart + clickablePart.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent highlight
    // hides the press color.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.isClickable = true
    textView.highlightColor = Color.TRANSPARENT

    // The same instance is returned, now mutated with both spans.
    return this
}

fun Date.getStringTimeStampWithDate(): String {
    // The 'Z' is a literal, so the text is correct only because the zone is set to GMT on the next
    // line.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
    return simpleDateFormat.format(this)
}

fun String.getDateWithServerTimeStamp(): Date? {
    // Reads the same pattern that getStringTimeStampWithDate writes, so the two round-trip;
    // unparsable text gives null.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
    return try {
        simpleDateFormat.parse(this)
    } catch (ex: ParseException) {
        null
    }
}

fun String.insert(position: Int, contentInsert: String): String {
    // position must lie within 0..length, e.g. "abc".insert(1, "X") gives "aXbc".
    val str = StringBuilder(this)
    str.insert(position, contentInsert)
    return str.toString()
}

fun String.removeWhitespaces():String{
    // Removes hyphens as well as whitespace, e.g. "090-1234 5678" gives "09012345678".
    return this.replace("[\\s-]*".toRegex(), "")
}

fun String.removeCharAt(position: Int): String {
    // position must be a valid index, e.g. "abc".removeCharAt(1) gives "ac".
    return this.subString(0, position) + this.subString(position + 1, this.length)
}

fun String.subString(startIndex: Int, endIndex: Int): String {
    return this.substring(startIndex, endIndex)
}

fun String.validateEmail(): Boolean {
    val pattern = Patterns.EMAIL_ADDRESS
    // Uses Android's built-in pattern with a full match, which accepts a different set than
    // isValidEmailPattern.
    return pattern.matcher(this).matches()
}

fun String.isValidPhone(): Boolean {
    // Length bounds 10 to 15 are inclusive and count spaces, which the pattern allows after each
    // digit.
    if (this.length < 10) return false

    if (this.length > 15) return false

    return this.isValidPhonePattern()
}

fun String.isValidPhonePattern() = Validator.isValidatePattern(
        "^(0|\\+)[0-9]{1}([0-9][\\s]*){8,14}$", this
)

fun String.validWithPattern(regex: String): Boolean {

    // Compile regular expression
    val p: Pattern = Pattern.compile(regex)

    // Create matcher object.
    val m: Matcher = p.matcher(this)
    // find() succeeds on a match anywhere in the text, not only the whole string.
    return m.find()
}

fun String.validWithPattern(pattern: Pattern): Boolean {

    // Create matcher object.
    val m: Matcher = pattern.matcher(this.lowercase(Locale.getDefault()))
    return m.find()
}

fun String.validateEmailOrPhoneNo(): Boolean {
    if (Patterns.EMAIL_ADDRESS.matcher(this).matches()) {
        return true
    }

    // Any run of digits passes, whatever its length, e.g. "123" returns true.
    if (this.matches("[0-9]+".toRegex())) {
        return true
    }

    return false
}
