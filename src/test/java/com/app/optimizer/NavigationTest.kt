/*
 * Checks where back presses, logout and finishAll leave the activities. MainActivity pops its
 * fragments before it sends the task back, and StartActivity leaves the forgot-password screen
 * before it finishes. Logout must clear the login flag even while a request started earlier is
 * still on its way.
 */
package com.app.optimizer

import android.os.Looper
import android.view.View
import com.app.optimizer.utils.SharePreferenceData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    private fun back(activity: BaseActivity) {
        activity.onBackPressed()
        idle()
    }

    @Test
    fun logoutClearsStoredDataAndShowsLogin() {
        val controller = loginController()
        val main = controller.get()
        // Back in the app, step 1 asks for the dealer's profile again; the user logs out before it comes
        controller.pause().stop().start().resume()
        main.findViewById<View>(R.id.logout).performClick()
        assertTrue(main.isFinishing)
        controller.pause().stop().destroy()
        val end = System.currentTimeMillis() + 2_000
        // Waits up to two seconds of real time until something is posted to the main looper, which
        // is how the late answer to the profile request shows up, and then runs it.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(5)
        idle()
        // That late answer must not bring the login flag back after logout.
        assertFalse(SharePreferenceData.getBooleanPreference(main, "userKey", false))
        // The intent that logout started opens StartActivity, which must land on the login screen.
        val start = Robolectric.buildActivity(StartActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        assertTrue(start.supportFragmentManager.findFragmentById(R.id.start_container) is LoginFragment)
    }

    @Test
    fun mainBackPopsThenSendsTheTaskBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.replaceFragment(CheckParameterFragment(), "CheckParameterFragment")
        idle()
        // The first back pops CheckParameterFragment to step 1 without leaving the app.
        back(main)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is EntryOneFragment)
        assertFalse(shadowOf(main).isTaskMovedToBack)
        // At the root fragment, back moves the task behind others instead of finishing, and step 1
        // stays in place.
        back(main)
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is EntryOneFragment)
    }

    @Test
    fun startBackLeavesForgotPasswordThenFinishes() {
        val controller = startController()
        val start = controller.get()
        start.click(R.id.forgotPasswordTv)
        // A stop and resume must not reset the forgot-password screen.
        controller.pause().stop().start().resume()
        idle()
        assertTrue(start.supportFragmentManager.findFragmentById(R.id.start_container) is ForgotPasswordFragment)
        back(start)
        assertTrue(start.supportFragmentManager.findFragmentById(R.id.start_container) is LoginFragment)
        assertFalse(start.isFinishing)
        back(start)
        // Back on the login screen, which is StartActivity's root, finishes the activity.
        assertTrue(start.isFinishing)
    }

    @Test
    fun finishAllFinishesEveryOpenActivity() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // finishAll reaches every activity still open, here one of each kind.
        BaseActivity.finishAll()
        assertTrue(start.isFinishing && main.isFinishing)
    }
}
