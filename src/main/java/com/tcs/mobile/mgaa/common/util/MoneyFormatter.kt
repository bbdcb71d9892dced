package com.tcs.mobile.mgaa.common.util

import java.text.DecimalFormat

/**
 * Amounts with thousands grouping, e.g. 1,250,000; the caller appends the currency.
 */
object MoneyFormatter {
    /**
     * A new format per call, as DecimalFormat is not thread-safe. Doubles round half-even to whole
     * units.
     */
    private fun format() = DecimalFormat("#,###,###")

    fun formatMoney(amount: Int): String = format().format(amount)

    fun formatMoneyWithDouble(amount: Double): String = format().format(amount)
}
