package com.app.optimizer.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Percentage helpers for IS amounts, plus rounding to two decimals.
 */
object Caclulate {

    // calculate IS amount from percentage and offer price
    fun getISAmount(off: Double, percent: Double): Double {
        // For example, off = 200 and percent = 5 give 10.0.
        return (percent / 100) * off
    }

    //calculate percentage from IS amount and offer price
    fun getPercent(isAmount: Double, off: Double): Double {
        // For example, 10 out of 200 gives 5.0. With off = 0 the result is Infinity or NaN, not an
        // exception.
        return (isAmount / off) * 100
    }

    //calculate 2 digit after dot for decimal
    fun getTwoDigitAfterDot(result1: Double): Double =
            (
                    DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(result1).toDouble()

                    )
}
