package com.app.optimizer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start, as its host runs it (not part of the plain test run): starts the API stand-in,
 * launches StartActivity, lets the splash pass and prints the screen it lands on.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = startApp()
        println("API stand-in: ${StandIn.server.url}")
        println("Screen: ${activity.supportFragmentManager.findFragmentById(R.id.start_container)?.javaClass?.simpleName}")
        fun print(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) println("  [${view.javaClass.simpleName}] ${view.text.ifEmpty { view.hint ?: "" }}")
            if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
        }
        print(activity.findViewById(R.id.start_container))
    }
}
