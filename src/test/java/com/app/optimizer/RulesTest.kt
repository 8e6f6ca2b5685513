/*
 * Builds programs with program(), which gives every Datum field a default, so each test changes
 * only the fields it checks. Each FilterToList step is then run on its own. FilterToList holds the
 * deal and the dealer thresholds in assignable fields, so deal() resets them before every test,
 * and tests change rating, preference or switches on that shared UserDetail. The worked numbers
 * pin down the bounds each step keeps: inclusive amount ends, rating band ceilings, discount
 * thresholds and deferment cut-offs.
 */
package com.app.optimizer

import com.app.optimizer.model.UserDetail
import com.app.optimizer.retrofit.model.Datum
import com.app.optimizer.retrofit.model.DealerDetails
import com.app.optimizer.utils.Caclulate
import com.app.optimizer.utils.FilterToList
import com.app.optimizer.utils.Validation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The rules that the deal flow rests on: FilterToList, the amount helpers and Validation. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private fun program(id: String, rating: String = "700", discount: String = "0", interest: String = "5", factor: String = "2",
                        min: String = "1000", max: String = "5000", interestMonths: String = "0", paymentMonths: String = "0",
                        products: String = "Solar", states: String = "CA", expiry: String = "2099-12-31") =
        Datum(id = id, lender_id = "L$id", credit_rating = rating, discount = discount, term = "60", interest = interest, factor = factor,
            loan_min = min, loan_max = max, interest_promo_time_months = interestMonths, interest_promo_pmnt_factor = "0",
            payment_promo_time_months = paymentMonths, payment_promo_pmnt_factor = "2", products_selected = products,
            states_selected = states, expiry_date = expiry)

    private fun List<Datum>.ids() = map { it.id }

    @Before
    fun deal() {
        // A CA Solar deal rated Excellent with 5 results. The amount cases below are set around
        // its last value, $1000.0.
        FilterToList.userDetail = UserDetail("Jane", "CA", "Solar", "$2000", "$0", "", "$1000.0").apply {
            estimatedCreditRating = "Excellent"
            resultShown = "5"
        }
        // Discounts up to 3 count as available, up to 5 as specials, and up to 8 as unavailable.
        FilterToList.details = DealerDetails(chop_threshold_available = "3", chop_threshold_promo = "5%", chop_threshold_unavailable = "8")
    }

    @Test
    fun expiryProductStateAndAmountFilters() {
        val yesterday = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 86_400_000))
        // The program that expired yesterday is dropped. The kept one gets biggerIntrest 12.0, the
        // larger of its 6 interest months and 12 payment months.
        val kept = FilterToList.checkDateExpiresd(listOf(program("1", interestMonths = "6", paymentMonths = "12"), program("2", expiry = yesterday)))
        assertEquals(listOf("1"), kept.ids())
        assertEquals(12.0, kept[0].biggerIntrest, 0.0)

        // Products and states are comma lists, so "Solar,HVAC" and "NV,CA" both match the Solar
        // deal in CA.
        val places = listOf(program("1", products = "Solar,HVAC", states = "NV,CA"), program("2", products = "HVAC"), program("3", states = "TX"))
        assertEquals(listOf("1"), FilterToList.filterforSelectedState(FilterToList.filterforSelectedProduct(places)).ids())

        // Both ends count: a minimum of 1000 or a maximum of 1000 keeps the program. A minimum of
        // 1000.01 or a maximum of 999.99 drops it.
        val amounts = listOf(program("1", min = "1000"), program("2", min = "500", max = "1000"), program("3", min = "1000.01"),
            program("4", min = "0", max = "999.99", interestMonths = "NA"))
        assertEquals(listOf("1", "2"), FilterToList.filterByAmount(amounts).ids())
        // Filtering also rewrites an NA promo month count to 0 in the program itself.
        assertEquals("0", amounts[3].interest_promo_time_months)
    }

    @Test
    fun ratingBandsKeepProgramsUpToTheirCeiling() {
        // Ratings are listed high to low, so each band keeps a tail of the list. Good stops at
        // 699, Average at 669, Fair at 649 and Rebuilding at 609, while Excellent keeps all six.
        val ratings = listOf("700", "699", "669", "649", "609", "560")
        val expected = mapOf("Excellent" to 6, "Good" to 5, "Average" to 4, "Fair" to 3, "Rebuilding" to 2)
        for ((band, count) in expected) {
            FilterToList.userDetail!!.estimatedCreditRating = band
            val kept = FilterToList.filterFunctionRating(ratings.map { program(it, rating = it) })
            assertEquals(band, ratings.takeLast(count), kept.ids())
        }
    }

    @Test
    fun ratingGivesTheCodedNameAndDefermentText() {
        val both = program("1", rating = "720", discount = "2.5", interest = "5.99", interestMonths = "6", paymentMonths = "3")
        val payment = program("2", rating = "600", interest = "10", paymentMonths = "3")
        FilterToList.filterFunctionRating(listOf(both, payment, program("3", rating = "655", discount = "12.5")))
        // The name joins the lender id, the band code, the interest without its dot, the deferment
        // parts, and the discount without its dot. Here that is L1, EX, 599, D6I3P and 025.
        assertEquals("L1-EX599D6I3P-025", both.customLenderName)
        assertEquals("6 Months - 0% Interest\n3 Months - $20.0/Month", both.def)
        // 20.0 is 2% of the $1000.0 financed, where 2 is the payment promo factor every program
        // here gets.
        assertEquals(20.0, both.amountForMonth, 0.0)
        assertEquals("L2-RB10D3P-0", payment.customLenderName)
        // A program with only payment months still starts its text with the line break, leaving
        // the interest line empty.
        assertEquals("\n3 Months - $20.0/Month", payment.def)
    }

    @Test
    fun specialAndUnavailableThresholds() {
        val programs = listOf("2", "3", "4.5", "5", "8", "9").map { program(it, discount = it) }
        val user = FilterToList.userDetail!!
        // The limits are inclusive. By default discounts up to 3 pass, displayOptions adds those
        // up to 5, and showUnavailable adds those up to 8. A discount of 9 never passes.
        assertEquals(listOf("2", "3"), FilterToList.filterSpecialUnavailable(programs).ids())
        user.displayOptions = true
        assertEquals(listOf("2", "3", "4.5", "5"), FilterToList.filterSpecialUnavailable(programs).ids())
        user.showUnavailable = true
        assertEquals(listOf("2", "3", "4.5", "5", "8"), FilterToList.filterSpecialUnavailable(programs).ids())
    }

    @Test
    fun preferenceOrdersDefermentCutAndCount() {
        val programs = FilterToList.checkDateExpiresd(listOf(
            program("a", interest = "7", factor = "2", interestMonths = "3"),
            program("b", interest = "6", factor = "3", interestMonths = "6"),
            program("c", interest = "9", factor = "1", paymentMonths = "6"),
            program("d", interest = "4", factor = "4", interestMonths = "12"),
            program("e", interest = "5", factor = "5"),
            program("f", interest = "8", factor = "6", interestMonths = "24")))
        // Low Interest sorts by interest (d at 4 first) and Low Payment sorts by factor (c at 1
        // first). Deferment N keeps programs with 1 to N months, longest first, so e with none is
        // always left out. Deferment 3 keeps only a, and c comes before b at 6 months. Select
        // Preference keeps the input order.
        val orders = mapOf("Low Interest" to "debafc", "Low Payment" to "cabdef", "Deferment 3" to "a", "Deferment 6" to "cba",
            "Deferment 12" to "dcba", "Deferment 24" to "fdcba", "Deferment Max" to "fdcba", "Select Preference" to "abcdef")
        for ((preference, order) in orders) {
            FilterToList.userDetail!!.loanPreference = preference
            assertEquals(preference, order, FilterToList.loanPrefer(programs).ids().joinToString(""))
        }
        // A number takes that many programs from the front, and "all" keeps every one.
        FilterToList.userDetail!!.resultShown = "2"
        assertEquals(listOf("a", "b"), FilterToList.countFilter(programs).ids())
        FilterToList.userDetail!!.resultShown = "all"
        assertEquals(6, FilterToList.countFilter(programs).size)
    }

    @Test
    fun contractSymbolsAreRemovedOnce() {
        assertEquals("12", EntryOneFragment.removeContractDollar("$12"))
        // Only the first symbol is removed, and an empty result becomes 0.
        assertEquals("$5", EntryOneFragment.removeContractDollar("$$5"))
        assertEquals("0", EntryOneFragment.removeContractDollar("$"))
        assertEquals("0", EntryOneFragment.removeContractDollar(""))
        assertEquals("12.5", EntryOneFragment.removeContractPercent("12.5%"))
        assertEquals("0", EntryOneFragment.removeContractPercent("%"))
    }

    @Test
    fun validation() {
        assertTrue(Validation.emailValidator("first.last@mail.example.com"))
        assertTrue(Validation.emailValidator("jane@sunrise-credit.test"))
        // A domain with no dot, or two @ signs, fails.
        assertFalse(Validation.emailValidator("dealer@example"))
        assertFalse(Validation.emailValidator("two@@example.com"))
        // A scheme is added only when the address has none.
        assertEquals("http://www.example.com", Validation.checkUrl("www.example.com"))
        assertEquals("https://example.com", Validation.checkUrl("https://example.com"))
    }

    @Test
    fun calculations() {
        // getISAmount gives 5% of 200. getPercent finds that 10 is 5% of 200.
        assertEquals(10.0, Caclulate.getISAmount(200.0, 5.0), 0.0)
        assertEquals(5.0, Caclulate.getPercent(10.0, 200.0), 0.0)
        assertEquals(1.23, Caclulate.getTwoDigitAfterDot(1.23456), 0.0)
        // Values are rounded to two places, not cut, so 1.999 becomes 2.0.
        assertEquals(2.0, Caclulate.getTwoDigitAfterDot(1.999), 0.0)
        val locale = Locale.getDefault()
        // In Germany the decimal separator is a comma, so the same rounding must still give 1.23
        // there. The old default locale is restored afterwards.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals(1.23, Caclulate.getTwoDigitAfterDot(1.23456), 0.0)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
