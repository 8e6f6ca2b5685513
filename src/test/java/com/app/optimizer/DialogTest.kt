/*
 * Shows each dialog helper on a set-up StartActivity and presses its buttons or items. Every
 * listener appends to calls, so one list checks both which callbacks ran and in what order.
 * Dialogs are looked up as the latest one shown, so each step reads the dialog it has just opened.
 */
package com.app.optimizer

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import app.talvivex.scoot.dialog.DateDialog
import app.talvivex.scoot.dialog.ListDialog
import app.talvivex.scoot.dialog.OkCancelDialog
import app.talvivex.scoot.dialog.TimeDialog
import com.app.optimizer.dialog.OKDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DialogTest {

    /**
     * Built lazily, so the activity is only set up when a test first uses it.
     */
    private val activity by lazy { Robolectric.buildActivity(StartActivity::class.java).setup().get() }
    private val calls = ArrayList<String>()

    private fun latest() = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * Clicks the given button and then runs the posted work, so the listeners have fired before
     * the next line checks calls.
     */
    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        idle()
    }

    private fun listener(name: String) = View.OnClickListener { calls.add(name) }

    @Test
    fun okDialogsShowAlertAndRunTheirListeners() {
        // The activity's OK dialog carries the fixed title Alert and takes its message from the
        // string resource.
        activity.showOkDialog(R.string.app_name)
        assertEquals("Alert", shadowOf(latest()).title)
        assertEquals("Optimizer", shadowOf(latest()).message)
        // Runs the clock past the splash delay, so the fragment that replaces the splash is the
        // one asked to show the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(SplashFragment.SPLASH_DELAY))
        (activity.supportFragmentManager.findFragmentById(R.id.start_container) as BaseView).showOkDialog(R.string.Alert)
        assertEquals("Alert", shadowOf(latest()).message)

        OKDialog.show(activity, "Title", "Message", listener("ok"))
        latest().press(DialogInterface.BUTTON_POSITIVE)
        // The dialog is not cancelable by the user, yet a cancel() call in code still reaches the
        // cancel listener.
        OKDialog.show(activity, "Title", "Message", null, DialogInterface.OnCancelListener { calls.add("cancel") })
        assertFalse(shadowOf(latest()).isCancelable)
        latest().cancel()
        idle()
        // This dialog has no listener, so it adds nothing, and calls ends with ok and then cancel.
        OKDialog.show(activity, R.string.Alert, "No network")
        assertEquals("Alert", shadowOf(latest()).title)
        assertEquals(listOf("ok", "cancel"), calls)
    }

    @Test
    fun dateDialogHandsOnThePickedDate() {
        var picked: Calendar? = null
        DateDialog.show(activity, "Date", null, object : DateDialog.DateDialogListener {
            override fun onDateSet(calendar: Calendar) { picked = calendar }
        })
        // Passing no date opens the picker on today.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val today = Calendar.getInstance()
        assertEquals(listOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)),
                listOf(dialog.datePicker.year, dialog.datePicker.month, dialog.datePicker.dayOfMonth))
        // 29 February 2024 is a leap day, so the Calendar handed on must keep the 29th.
        dialog.updateDate(2024, Calendar.FEBRUARY, 29)
        dialog.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(2024, Calendar.FEBRUARY, 29), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH).map { picked!!.get(it) })
    }

    @Test
    fun timeDialogHandsOnThePickedTime() {
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }
        TimeDialog.show(activity, "Time", noon, object : TimeDialog.TimeDialogListener {
            override fun onTimeSet(hour: Int, minute: Int) { calls.add("$hour:$minute") }
        })
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        // The hour arrives in 24-hour form, so 21:35 is reported as it was set.
        dialog.updateTime(21, 35)
        dialog.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("21:35"), calls)
    }

    @Test
    fun listDialogHandsOnTheTappedItemOrTheCancel() {
        val listener = object : ListDialog.ListDialogListener {
            override fun onItemClick(position: Int, item: String) { calls.add("$position $item") }
            override fun onCancel() { calls.add("cancel") }
        }
        // A blank title shows as an empty one. Tapping item 1 reports both its position and its
        // text.
        ListDialog.show(activity, "  ", listener, "Red", "Green", "Blue")
        assertEquals("", shadowOf(latest()).title.toString())
        shadowOf(latest()).clickOnItem(1)
        ListDialog.show(activity, "Colour", listener, "Red", "Green")
        assertEquals("Colour", shadowOf(latest()).title)
        // The negative button on a list dialog reaches onCancel, not onItemClick.
        latest().press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("1 Green", "cancel"), calls)
    }

    @Test
    fun okCancelDialogRunsTheChosenListener() {
        // The positive button must run the first listener and the negative button the second, as
        // the two separate dialogs show.
        OkCancelDialog.show(activity, "Delete?", "Sure?", "Yes", listener("ok"), "No", listener("cancel"))
        latest().press(DialogInterface.BUTTON_POSITIVE)
        OkCancelDialog.show(activity, "Delete?", "Sure?", "Yes", listener("ok"), "No", listener("cancel"))
        latest().press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("ok", "cancel"), calls)
    }
}
