package com.app.optimizer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import apiserver.ApiServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The REST API stand-in of stubs/, started once per test JVM before the app's first call. */
object StandIn {
    val server: ApiServer by lazy { ApiServer.start(0).also { System.setProperty("api.base.url", it.url) } }
    const val EMAIL = "dealer@autoplaza.test"
    const val PASSWORD = "secret123"
}

/** Runs what is due on the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [condition] holds: Retrofit's callbacks arrive there from OkHttp's threads. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (condition()) return
        assertTrue("timed out waiting", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** Texts of the Snackbars shown in [activity]'s window. */
fun snackbarTexts(activity: Activity): List<String> {
    idle()
    val texts = ArrayList<String>()
    fun walk(view: View) {
        if (view is TextView && view.id == android.support.design.R.id.snackbar_text) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(activity.window.decorView)
    return texts
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** Starts the app at its launcher and lets the splash pass. */
fun startController(): ActivityController<StartActivity> {
    StandIn.server
    val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_DELAY))
    return controller
}

fun startApp(): StartActivity = startController().get()

fun login(): MainActivity = loginController().get()

/** Logs in through the login screen and opens the MainActivity that it starts. */
fun loginController(): ActivityController<MainActivity> {
    val start = startApp()
    start.type(R.id.userNameEt, StandIn.EMAIL)
    start.type(R.id.passwordEt, StandIn.PASSWORD)
    start.click(R.id.loginBtn)
    var intent: Intent? = null
    idleUntil { shadowOf(start).nextStartedActivity?.also { intent = it } != null }
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}
