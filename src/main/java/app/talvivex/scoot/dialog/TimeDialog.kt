/*
 * Shows a system time picker seeded from the given calendar, or from the current time when it is
 * null, and reports the chosen hour and minute.
 */
package app.talvivex.scoot.dialog

import android.app.Activity
import android.app.TimePickerDialog
import android.widget.TimePicker
import java.util.Calendar

/**
 * TimeDialog 类
 */
object TimeDialog {

    private val DATE_PICKER_ID = 1

    fun show(activity: Activity, title: String, calendar: Calendar?, listener: TimeDialogListener?) {
        var calendar = calendar
        if (calendar == null) {
            calendar = Calendar.getInstance()
        }

        val onTimeSet = object: TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(timePicker: TimePicker, i: Int, i1: Int) {
                if (listener != null) {
                    listener.onTimeSet(i, i1)
                }
            }
        }

        val hour = calendar!!.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // The false flag shows a 12-hour clock, yet the listener still gets the hour of day from 0
        // to 23, so 2 PM arrives as 14.
        val pickerDialog = TimePickerDialog(activity, onTimeSet, hour, minute, false)
        pickerDialog.show()
    }

    interface TimeDialogListener {
        fun onTimeSet(hour: Int, minute: Int)
    }
}
