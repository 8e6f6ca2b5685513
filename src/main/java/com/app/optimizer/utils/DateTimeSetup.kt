/*
 * Produces epoch-millisecond times for expiry checks: a stamp set ahead of now, and the current
 * time cut to the minute. matchDateTime compares a stored stamp against the latter.
 */
package com.app.optimizer.utils

import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateTimeSetup {

    fun addOneHourToTime(): Long {
        val hourLater = Date()
        hourLater.time = System.currentTimeMillis() + 43200000
        return hourLater.time

    }

    @Throws(ParseException::class)
    fun getCurrentDate(): Long {
        // Formatting to minutes and parsing back drops seconds and millis, e.g. 10:15:42.5 becomes
        // 10:15:00.0.
        val formatter = SimpleDateFormat("yyyy:MM:dd:HH:mm")
        val format = formatter.format(Date())
        return formatter.parse(format).time
    }

    @Throws(ParseException::class)
    fun matchDateTime(date: Long): Boolean {
        Log.i("matchDateTime", "DateStored: " + date + " currentDate: " + getCurrentDate())
        return date > getCurrentDate()

    }

}
