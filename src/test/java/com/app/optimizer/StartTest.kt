/*
 * Robolectric tests of how the app starts, which check SplashFragment and then LoginFragment on a
 * fresh install, and whether a stored login ("userKey" plus an expiry time in "APPSTATUS") leads
 * to LoginFragment or MainActivity. Tests that need a login fake a restart by writing the
 * preferences and then calling MyApplication.onCreate again. startApp, from the test support file,
 * lets the splash delay pass before it returns.
 */
package com.app.optimizer

import android.content.ComponentCallbacks2
import android.os.Looper
import com.app.optimizer.application.MyApplication
import com.app.optimizer.utils.SharePreferenceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    /** A stored login whose session time is [offset] ms from now, then the app starts again. */
    private fun restartLoggedIn(offset: Long) {
        SharePreferenceData.setBooleanPreference(app, "userKey", true)
        // APPSTATUS holds the session's end as epoch milliseconds in a string, and offset shifts
        // it from now.
        SharePreferenceData.setSharedPrefString(app, "APPSTATUS", (System.currentTimeMillis() + offset).toString())
        app.onCreate()
    }

    @Test
    fun freshInstallShowsSplashThenLogin() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Runs the pending fragment transaction so the splash is attached before the check.
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.start_container) is SplashFragment)
        // Moves the looper clock on by SPLASH_DELAY so the delayed switch to login runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFragment.SPLASH_DELAY))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.start_container) is LoginFragment)
    }

    @Test
    fun anExpiredSessionClearsStoredDataSoLoginShows() {
        // The session ended one minute ago, so onCreate is expected to clear userKey.
        restartLoggedIn(-60_000)
        assertFalse(SharePreferenceData.getBooleanPreference(app, "userKey", false))
        assertTrue(startApp().supportFragmentManager.findFragmentById(R.id.start_container) is LoginFragment)
    }

    @Test
    fun aLiveSessionGoesFromSplashToMain() {
        // The session ends in one hour, so the splash should start MainActivity.
        restartLoggedIn(3_600_000)
        assertEquals(MainActivity::class.java.name, shadowOf(startApp()).nextStartedActivity.component!!.className)
    }

    @Test
    fun foregroundAndBackgroundStoreNowPlusTwelveHours() {
        val twelveHours = 12 * 3_600_000L
        val before = System.currentTimeMillis()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val foreground = SharePreferenceData.getSharedPrefString(app, "APPSTATUS", "0")!!.toLong()
        // The bounds come from the clock read before and after setup, plus 43,200,000 ms.
        assertTrue(foreground in before + twelveHours..System.currentTimeMillis() + twelveHours)
        // A reset to "0" makes the next check prove that going to the background wrote a new time.
        SharePreferenceData.setSharedPrefString(app, "APPSTATUS", "0")
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertTrue(SharePreferenceData.getSharedPrefString(app, "APPSTATUS", "0")!!.toLong() >= foreground)
    }
}
