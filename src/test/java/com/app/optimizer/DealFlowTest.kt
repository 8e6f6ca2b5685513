/*
 * Drives the deal flow on MainActivity after a login, through step 1, step 2 with rating and
 * preference, the terms screen, the list of matching programs and the details screen. Each helper
 * builds on the one before it (entryOne, then entryTwo, then terms, then list), so every test
 * starts at the screen it needs with the same $15000 deal. Results are read from the shown views,
 * snackbars and toasts, and from the objects kept in shared preferences under keys such as
 * userDetail, PreData and FILTERLENDER. The controller is kept in a field so the last test can
 * recreate the activity.
 */
package com.app.optimizer

import android.content.Intent
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.app.optimizer.adapter.ListAdapter
import com.app.optimizer.model.DataPrestored
import com.app.optimizer.model.UserDetail
import com.app.optimizer.retrofit.model.Content
import com.app.optimizer.retrofit.model.Datum
import com.app.optimizer.utils.SharePreferenceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DealFlowTest {

    /**
     * Whatever fragment currently fills main_container, which tells the tests which step is
     * showing.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_container)

    private lateinit var controller: ActivityController<MainActivity>

    /** Logs in and waits for step 1 to have the dealer's profile, programs and terms. */
    private fun entryOne(): MainActivity {
        controller = loginController()
        val main = controller.get()
        val stored = PreferenceManager.getDefaultSharedPreferences(main)
        // Step 1 is only used once the terms and the program list are both in the default shared
        // preferences under TERMS and LeanderKey.
        idleUntil { stored.contains("TERMS") && stored.contains("LeanderKey") }
        return main
    }

    @Test
    fun entryOneFillsTheFormAndOpensStepTwo() {
        val main = entryOne()
        val state = main.findViewById<Spinner>(R.id.stateSpinner)
        // The state adapter's count leaves out the hint, so only the three states are listed, yet
        // the hint is what the spinner shows as selected.
        assertEquals(listOf("CA", "NV", "AZ"), (0 until state.adapter.count).map { state.adapter.getItem(it) })
        assertEquals("Select State", state.selectedItem)
        assertEquals("Select Product", main.findViewById<Spinner>(R.id.productSpinner).selectedItem)
        val programs = SharePreferenceData.getClassLenderList(main, "LeanderKey") as List<Datum>
        assertEquals(listOf("1", "2", "3", "4", "5", "6", "7", "10"), programs.map { it.id })
        assertTrue((SharePreferenceData.getClassTermsConditions(main, "TERMS") as Content).content.contains("not an offer of credit"))

        main.type(R.id.contractOffAmountEt, "1000")
        // A lone dot typed into the down payment must not break the sum. With 1000 and then 250,
        // the financed amount reads $750.0.
        main.type(R.id.isAmountDownPaymentEt, ".")
        main.type(R.id.isAmountDownPaymentEt, "250")
        assertEquals("$750.0", main.findViewById<TextView>(R.id.af_amount_tv).text.toString())
        // Switching to percentage turns the 250 down on 1000 into 25.0%.
        main.click(R.id.percentageRadio)
        assertEquals("25.0%", main.findViewById<TextView>(R.id.isAmountDownPaymentEt).text.toString())

        // Next with no state chosen is refused with a snackbar and stays on step 1.
        main.click(R.id.entryFirstNext)
        assertTrue(snackbarTexts(main).contains("Please enter State."))
        // Position 0 is the first real item, CA here and Solar for the product, because the hint
        // sits last.
        state.setSelection(0)
        main.findViewById<Spinner>(R.id.productSpinner).setSelection(0)
        main.click(R.id.entryFirstNext)
        // Next stores the form as a UserDetail under userDetail, with the financed amount kept as
        // shown text.
        val detail = SharePreferenceData.getUserDetails(main, "userDetail") as UserDetail
        assertEquals("CA", detail.state)
        assertEquals("$750.0", detail.amountFinanced)
        assertTrue(main.screen() is EntrySecondFragment)
        // Back must rebuild step 1 from what was stored. The state selection comes back only after
        // some posted work, hence the wait. The contract amount returns as $1000, without the
        // decimal.
        main.onBackPressed()
        idleUntil { main.screen() is EntryOneFragment }
        idleUntil { main.findViewById<Spinner>(R.id.stateSpinner).selectedItem == "CA" }
        assertEquals("Solar", main.findViewById<Spinner>(R.id.productSpinner).selectedItem)
        assertEquals(listOf("$1000", "25.0%", "$750.0"),
                listOf(R.id.contractOffAmountEt, R.id.isAmountDownPaymentEt, R.id.af_amount_tv).map { main.findViewById<TextView>(it).text.toString() })
    }

    /** Step 1 filled in for a $15000 Solar deal in CA, then Next. */
    private fun entryTwo(): MainActivity {
        val main = entryOne()
        main.type(R.id.customerNameEt, "Jane Doe")
        // 20000 less 5000 down gives the $15000 financed that step 2 shows.
        main.type(R.id.contractOffAmountEt, "20000")
        main.type(R.id.isAmountDownPaymentEt, "5000")
        main.findViewById<Spinner>(R.id.stateSpinner).setSelection(0)
        main.findViewById<Spinner>(R.id.productSpinner).setSelection(0)
        main.click(R.id.entryFirstNext)
        return main
    }

    /** Step 2 with a rating, a preference and the special switch, then Next. */
    private fun terms(rating: Int, preference: Int, special: Boolean): MainActivity {
        val main = entryTwo()
        main.findViewById<Spinner>(R.id.creditRatingSpinner).setSelection(rating)
        main.findViewById<Spinner>(R.id.loanPreferenceSpinner).setSelection(preference)
        main.findViewById<Switch>(R.id.switchSpecial).isChecked = special
        main.click(R.id.nextBtn)
        return main
    }

    /** Excellent, Low Interest, specials shown: programs 5, 1, 2 and 6 match, by interest. */
    private fun list(): MainActivity {
        val main = terms(0, 0, true)
        main.findViewById<CheckBox>(R.id.checkboxAgree).isChecked = true
        main.click(R.id.nextBtn)
        return main
    }

    /**
     * Only the rows the RecyclerView has laid out, in screen order; rows off screen are not
     * included.
     */
    private fun MainActivity.rows(): List<View> {
        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun View.tick() {
        findViewById<CheckBox>(R.id.checkbox).performClick()
        idle()
    }

    @Test
    fun entryTwoShowsTheDealChecksAndOpensTerms() {
        val main = entryTwo()
        assertTrue(main.screen() is EntrySecondFragment)
        assertEquals("Jane Doe", main.findViewById<TextView>(R.id.customerNameTv).text.toString())
        assertEquals("$15000.0", main.findViewById<TextView>(R.id.af_amount_tv).text.toString())

        // The question icon opens a popup window, and its close icon must dismiss it.
        main.click(R.id.questionIv)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<ImageView>(R.id.icCloseIv).performClick()
        assertFalse(popup.isShowing)

        main.click(R.id.nextBtn)
        assertTrue(snackbarTexts(main).contains("Please enter Credit Rating."))
        // Rating position 1 and preference position 2 are stored as Good and Deferment 3.
        main.findViewById<Spinner>(R.id.creditRatingSpinner).setSelection(1)
        main.findViewById<Spinner>(R.id.loanPreferenceSpinner).setSelection(2)
        main.click(R.id.nextBtn)
        assertTrue(main.screen() is TermsFragment)
        // PreData keeps the preference as its spinner position, while userDetail keeps its text.
        assertEquals(2, (SharePreferenceData.getClassDataPre(main, "PreData") as DataPrestored).loanPref)
        val detail = SharePreferenceData.getUserDetails(main, "userDetail") as UserDetail
        assertEquals("Good", detail.estimatedCreditRating)
        assertEquals("Deferment 3", detail.loanPreference)
        // The result count was never touched in this test, and it is stored as 5.
        assertEquals("5", detail.resultShown)

        // Back from terms must restore both spinners to what was chosen.
        main.onBackPressed()
        idle()
        assertEquals("Good", main.findViewById<Spinner>(R.id.creditRatingSpinner).selectedItem)
        assertEquals("Deferment 3", main.findViewById<Spinner>(R.id.loanPreferenceSpinner).selectedItem)
    }

    @Test
    fun termsNeedTheAgreeBoxThenListTheMatchingPrograms() {
        val main = terms(0, 0, true)
        // The terms screen shows the text stored under TERMS.
        assertTrue(main.findViewById<TextView>(R.id.contentTV).text.contains("not an offer of credit"))
        main.click(R.id.nextBtn)
        // Next without the agree box ticked is refused with a snackbar.
        assertTrue(snackbarTexts(main).contains("Please agree to Terms and Conditions."))
        main.findViewById<CheckBox>(R.id.checkboxAgree).isChecked = true
        main.click(R.id.nextBtn)
        assertTrue(main.screen() is ListFragment)
        val matching = SharePreferenceData.getClassFilterList(main, "FILTERLENDER") as List<Datum>
        // The filtered programs are stored under FILTERLENDER in the order the list shows them.
        assertEquals(listOf("5", "1", "2", "6"), matching.map { it.id })
    }

    @Test
    fun termsWithNoMatchOpenCheckParameterWhoseBackGoesTwoSteps() {
        // Rating position 4 with specials hidden matches no program, so Next opens
        // CheckParameterFragment instead of the list.
        val main = terms(4, 0, false)
        main.findViewById<CheckBox>(R.id.checkboxAgree).isChecked = true
        main.click(R.id.nextBtn)
        assertTrue(main.screen() is CheckParameterFragment)
        // Its back button skips terms and returns straight to step 2.
        main.click(R.id.backBtn)
        assertTrue(main.screen() is EntrySecondFragment)
    }

    @Test
    fun listShowsCodedNamesAndComparesTwo() {
        val main = list()
        val rows = main.rows()
        // Each row shows the program's coded name, not the lender's full name.
        assertEquals(listOf("L3-EX399-1", "L1-EX599-025", "L1-GD749D12I-045", "L3-FR1199D24I-5"),
                rows.map { it.findViewById<TextView>(R.id.name).text.toString() })
        rows[0].tick()
        // Compare with only one row ticked is refused with a snackbar.
        main.click(R.id.compareBtn)
        assertTrue(snackbarTexts(main).contains("Please select two items."))
        rows[2].tick()
        // Views recycled between rows show each row's own ticks and count none
        val recycler = main.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recycler.adapter as ListAdapter
        // Row 0's holder is ticked and row 1's is not. Binding each to the other's position must
        // show the tick of that position, which proves the check state follows the position and
        // not the recycled view.
        val (ticked, unticked) = listOf(rows[0], rows[1]).map { recycler.getChildViewHolder(it) as ListAdapter.ViewHolder }
        adapter.onBindViewHolder(ticked, 1)
        adapter.onBindViewHolder(unticked, 0)
        assertEquals(listOf(false, true), listOf(ticked.checkbox.isChecked, unticked.checkbox.isChecked))
        // Both holders are bound back to their own rows before more ticks are tried.
        adapter.onBindViewHolder(ticked, 0)
        adapter.onBindViewHolder(unticked, 1)
        // With rows 0 and 2 ticked, a third tick is refused with a toast, and the refused box
        // stays unticked.
        for (refused in listOf(rows[3], rows[1])) {
            refused.tick()
            assertEquals("You can't select more then two items form list !", ShadowToast.getTextOfLatestToast())
            assertFalse(refused.findViewById<CheckBox>(R.id.checkbox).isChecked)
        }
        // Unticking row 0 and ticking row 1 leaves rows 1 and 2 chosen.
        rows[0].tick()
        rows[1].tick()
        main.click(R.id.compareBtn)
        assertTrue(main.screen() is DisplayDetailsFragment)
        // The containers follow list order, not tick order: row 2 was ticked before row 1, yet row
        // 1 fills the first container.
        assertEquals("L1-EX599-025", main.findViewById<View>(R.id.containerItemOne).findViewById<TextView>(R.id.smallNameTv).text.toString())
        assertEquals("L1-GD749D12I-045", main.findViewById<View>(R.id.containerItemTwo).findViewById<TextView>(R.id.smallNameTv).text.toString())
    }

    @Test
    fun tappingARowShowsItsDetailsAndLinksOpenTheBrowser() {
        val main = list()
        // Tapping a row, rather than ticking it, opens the details for that one program, so the
        // second container is hidden.
        main.rows()[2].performClick()
        idle()
        assertTrue(main.screen() is DisplayDetailsFragment)
        assertEquals(View.GONE, main.findViewById<View>(R.id.containerItemTwo).visibility)
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        assertEquals("Sunrise Credit Union", text(R.id.fullNameTv))
        assertEquals("Same as cash\nSame as cash for Solar, HVAC projects", text(R.id.loanDesc))
        // The 12 months at 0% and the 7.49% APR below match the D12I and 749 in this program's
        // coded name, L1-GD749D12I-045.
        assertEquals("12 Months - 0% Interest", text(R.id.defer_special_value))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.deferment_special_tv).visibility)
        assertEquals("7.49% APR\n72 Months\n$360.0 Month", text(R.id.otherdetails))
        assertEquals("SCU-PROMO12", text(R.id.code))
        main.click(R.id.url)
        // Each link opens an ACTION_VIEW intent for its own address.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://sunrise-credit.test/promo", intent.dataString)
        main.click(R.id.url_A)
        assertEquals("https://sunrise-credit.test/android", shadowOf(main).nextStartedActivity.dataString)

        fun shown(container: Int) = main.findViewById<View>(container).findViewById<TextView>(R.id.smallNameTv).text.toString()
        main.onBackPressed()
        idle()
        val names = main.rows().map { it.findViewById<TextView>(R.id.name).text.toString() }
        main.rows()[0].performClick()
        idle()
        assertEquals(names[0], shown(R.id.containerItemOne))
        // Each pass returns to the list and ticks a fresh pair. If ticks from the pass before were
        // kept, the third and fourth ticks would be refused and the compare would show the old
        // pair, so the list must start with no ticks.
        for (pair in listOf(listOf(0, 1), listOf(2, 3))) {
            main.onBackPressed()
            idle()
            pair.forEach { main.rows()[it].tick() }
            main.click(R.id.compareBtn)
            assertEquals(pair.map { names[it] }, listOf(shown(R.id.containerItemOne), shown(R.id.containerItemTwo)))
        }
        // Recreated, as on a rotation, the screen keeps its details
        val again = controller.recreate().get()
        // After the last compare the screen showed rows 2 and 3, so the recreated activity must
        // still show row 2 first.
        idle()
        assertEquals(names[2], again.findViewById<View>(R.id.containerItemOne).findViewById<TextView>(R.id.smallNameTv).text.toString())
    }
}
