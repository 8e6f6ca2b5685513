package com.app.optimizer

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
        val main = login()
        main.click(R.id.logout)
        assertFalse(SharePreferenceData.getBooleanPreference(main, "userKey", false))
        val start = Robolectric.buildActivity(StartActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        assertTrue(start.supportFragmentManager.findFragmentById(R.id.start_container) is LoginFragment)
    }

    @Test
    fun mainBackPopsThenSendsTheTaskBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.replaceFragment(CheckParameterFragment(), "CheckParameterFragment")
        idle()
        back(main)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is EntryOneFragment)
        assertFalse(shadowOf(main).isTaskMovedToBack)
        back(main)
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is EntryOneFragment)
    }

    @Test
    fun startBackLeavesForgotPasswordThenFinishes() {
        val start = startApp()
        start.click(R.id.forgotPasswordTv)
        back(start)
        assertTrue(start.supportFragmentManager.findFragmentById(R.id.start_container) is LoginFragment)
        assertFalse(start.isFinishing)
        back(start)
        assertTrue(start.isFinishing)
    }

    @Test
    fun finishAllFinishesEveryOpenActivity() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        BaseActivity.finishAll()
        assertTrue(start.isFinishing && main.isFinishing)
    }
}
