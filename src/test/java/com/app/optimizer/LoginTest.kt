/*
 * Runs the login and forgot-password screens: a right password, a wrong one, the field checks in
 * their order, and a reset request. Outcomes are read from snackbars, the started activity and
 * what shared preferences hold afterwards.
 */
package com.app.optimizer

import com.app.optimizer.retrofit.model.ResponseLoginId
import com.app.optimizer.utils.SharePreferenceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun rightPasswordOpensMainAndStoresTheDealer() {
        val main = login()
        // After a good login the dealer's response is kept under USERDEALER, and the userKey flag
        // is set, which the splash reads on the next start.
        val stored = SharePreferenceData.getClassResponseLoginId(main, "USERDEALER") as ResponseLoginId
        assertEquals("D100", stored.dealer.dealer_id)
        assertTrue(SharePreferenceData.getBooleanPreference(main, "userKey", false))
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStays() {
        val start = startApp()
        start.type(R.id.userNameEt, StandIn.EMAIL)
        start.type(R.id.passwordEt, "wrong")
        start.click(R.id.loginBtn)
        idleUntil { snackbarTexts(start).contains("The email or password is wrong.") }
        // A failed login starts no activity, so the user stays on the login screen.
        assertEquals(null, shadowOf(start).nextStartedActivity)
    }

    @Test
    fun checksRunInOrder() {
        val start = startApp()
        start.click(R.id.loginBtn)
        assertTrue(snackbarTexts(start).contains("Username field can be empty !"))
        start.type(R.id.userNameEt, "not-an-email")
        start.click(R.id.loginBtn)
        assertTrue(snackbarTexts(start).contains("Email id not valid in username field !"))
        start.type(R.id.userNameEt, StandIn.EMAIL)
        start.click(R.id.loginBtn)
        assertTrue(snackbarTexts(start).contains("Password field can be empty !"))
    }

    @Test
    fun forgotPasswordSendsTheEmailAndGoesBack() {
        val start = startApp()
        start.click(R.id.forgotPasswordTv)
        // An address with no dot after the @ is not accepted as an email.
        start.type(R.id.emailFieldEt, "dealer@autoplaza")
        start.click(R.id.submit)
        assertTrue(snackbarTexts(start).contains("Please provide valid email !"))
        start.type(R.id.emailFieldEt, StandIn.EMAIL)
        start.click(R.id.submit)
        idleUntil { snackbarTexts(start).contains("A link to reset your password was sent to ${StandIn.EMAIL}.") }
        start.click(R.id.backBtn)
        assertTrue(start.supportFragmentManager.findFragmentById(R.id.start_container) is LoginFragment)
    }
}
