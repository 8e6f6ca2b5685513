/*
 * Shows a system date picker seeded from the given calendar, or from today when it is null, and
 * reports the picked date to the listener as a new Calendar.
 */
package app.talvivex.scoot.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

/**
 * DateDialog 类
 */
object DateDialog {

    private val DATE_PICKER_ID = 0

    interface DateDialogListener {
        fun onDateSet(calendar: Calendar)
    }

    fun show(activity: Activity, title: String, calendar: Calendar?, listener: DateDialogListener?) {
        var calendar = calendar
        if (calendar == null) {
            calendar = Calendar.getInstance()
        }

        val onDateSet = object: DatePickerDialog.OnDateSetListener {
            override fun onDateSet(datePicker: DatePicker, i: Int, i1: Int, i2: Int) {
                if (listener != null) {
                    val cal = Calendar.getInstance()
                    // The picker's month is zero-based like Calendar's, so picking 5 March gives
                    // i1 = 2 and it passes straight through; the time of day stays at the current
                    // time from getInstance.
                    cal.set(i, i1, i2)
                    listener.onDateSet(cal)
                }
            }
        }

        val year = calendar!!.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val pickerDialog = DatePickerDialog(activity, onDateSet, year, month, day)
        pickerDialog.show()
    }
}
