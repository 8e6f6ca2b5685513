/*
 * Narrows and orders a list of Datum programs using the customer's choices in userDetail and the
 * dealer thresholds in details, both shared state on this object that must be set before
 * filtering. The list filters catch their own exceptions rather than throw, and several write into
 * the Datum objects they are given, which later steps then read. filterByAmount turns "NA" or
 * empty promo months into "0" for the integer parsing elsewhere, and checkDateExpiresd sets
 * biggerIntrest, which the deferment sorting in loanPrefer reads. filterFunctionRating fills
 * customLenderName, def, calulateMonthDol and amountForMonth, and countFilter trims a list to the
 * number of entries the customer asked to see.
 */
package com.app.optimizer.utils

import android.util.Log
import com.app.optimizer.EntryOneFragment
import com.app.optimizer.model.UserDetail
import com.app.optimizer.retrofit.model.Datum
import com.app.optimizer.retrofit.model.DealerDetails
import java.text.SimpleDateFormat
import java.util.Date

object FilterToList {

    var listOfProgram: List<Datum>? = null
    /**
     * Customer choices read by most filters; while it is null the product, state, amount, rating
     * and discount filters return an empty list, and countFilter and loanPrefer return their input
     * unchanged.
     */
    var userDetail: UserDetail? = null
    /**
     * Dealer thresholds, read only by filterSpecialUnavailable; while it is null that filter drops
     * every program.
     */
    var details: DealerDetails? = null

    /**
     * Keeps programs whose products_selected contains the customer's product. A missing userDetail
     * or product throws on the first program, so the catch returns the still empty list.
     */
    fun filterforSelectedProduct(listOfProgram: List<Datum>): List<Datum> {
        var list = ArrayList<Datum>()
        try {
            for (i in listOfProgram.indices) {
                if (listOfProgram[i].products_selected.contains(userDetail!!.product!!)) {
                    list.add(listOfProgram[i])
                }
            }
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
    /**
     * Works like the product filter, matching states_selected against the customer's state.
     */
    fun filterforSelectedState(listOfProgram: List<Datum>): List<Datum> {
        var list = ArrayList<Datum>()
        try {
            for (i in listOfProgram.indices) {
                if (listOfProgram[i].states_selected.contains(userDetail!!.state!!)) {
                    list.add(listOfProgram[i])
                }
            }
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Keeps programs whose loan_min..loan_max range, both ends inclusive, holds the amount
     * financed: with "1000" and "5000", an amount of 5000 is kept and 5000.01 is not.
     */
    fun filterByAmount(listOfProgram: List<Datum>): List<Datum> {
        var list = ArrayList<Datum>()
        try {

            for (i in listOfProgram.indices) {
                try {
                    if (listOfProgram[i].interest_promo_time_months == "NA" || listOfProgram[i].interest_promo_time_months == ""
                    ) {
                        listOfProgram[i].interest_promo_time_months = "0"
                    }
                    if (listOfProgram[i].payment_promo_time_months == "NA" || listOfProgram[i].payment_promo_time_months == "") {
                        listOfProgram[i].payment_promo_time_months = "0"

                    }

                    var min = listOfProgram[i].loan_min.toDouble()
                    var max = listOfProgram[i].loan_max.toDouble()
                    // The amount is parsed again for each program, so an unparseable amount fails
                    // every iteration and yields an empty list.
                    var defaultAmount = EntryOneFragment.removeContractDollar(userDetail!!.amountFinanced).toDouble()
                    if (defaultAmount >= min && defaultAmount <= max) {
                        list.add(listOfProgram[i])
                    }
                } catch (e: Exception) {
                    // A field that can't be read stops only this program; the rest go on.
                    e.printStackTrace()
                }
            }
            return list

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Returns the first resultShown programs, e.g. 5 of 8. When resultShown is at least the size,
     * missing or not convertible, the whole list comes back; a negative count makes take throw,
     * which the catch also turns into the whole list.
     */
    fun countFilter(listComing: List<Datum>): List<Datum> {
        try {
            if (userDetail!!.resultShown!!.toInt() <listComing.size) {
                return listComing.take(userDetail!!.resultShown!!.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listComing
    }

    /**
     * Filters by the customer's estimated credit rating and fills the display fields on each
     * program it reaches; returns an empty list when userDetail is null.
     */
    fun filterFunctionRating(listOfProgram: List<Datum>): List<Datum> {
        var list = ArrayList<Datum>()
        if (userDetail != null) {
            for (i in listOfProgram.indices) {
                try {
                    var textRating = ""
                    var interestRate = ""
                    var calulateMonthDol = 0.0
                    var pormoRate: String
                    var the_def = ""
                    Log.i("estimatedCreditRating", "" + userDetail?.estimatedCreditRating)

                    // Each rating keeps programs whose credit_rating lies between 0 and a cap:
                    // Good 699, Average 669, Fair 649, Rebuilding 609. Under Good a 680 program
                    // stays and a 720 one is dropped; any other rating, null included, keeps every
                    // program.
                    when (userDetail?.estimatedCreditRating) {
                        "Good" ->
                            if (listOfProgram[i].credit_rating.toInt() >= 0 && 699 >= listOfProgram[i].credit_rating.toInt()) {
                                list.add(listOfProgram[i])
                            }

                        "Average" ->
                            if (listOfProgram[i].credit_rating.toInt() >= 0 && 669 >= listOfProgram[i].credit_rating.toInt()) {
                                list.add(listOfProgram[i])
                            }
                        "Fair" ->
                            if (listOfProgram[i].credit_rating.toInt() >= 0 && 649 >= listOfProgram[i].credit_rating.toInt()
                            ) {
                                list.add(listOfProgram[i])
                            }
                        "Rebuilding" ->
                            if (listOfProgram[i].credit_rating.toInt() >= 0 && 609 >= listOfProgram[i].credit_rating.toInt()) {
                                list.add(listOfProgram[i])
                            }

                        else ->
                            list.add(listOfProgram[i])
                    }
                    // If anything below throws, the program leaves the list again in the catch, so
                    // none is kept with only some fields set.
                    textRating = addTagRatingProgram(listOfProgram[i])
                    // These fields are written on every program, including ones the rating check
                    // dropped, because this runs outside the when. Dots are stripped from the
                    // rate, so "5.99" becomes "599".
                    interestRate = listOfProgram[i].interest.replace(".", "")
                    // payment_promo_pmnt_factor times the amount financed with no division by 100:
                    // "2.5" and 10000 give 25000.0.
                    calulateMonthDol = listOfProgram[i].payment_promo_pmnt_factor
                        .toDouble() * EntryOneFragment.removeContractDollar(userDetail!!.amountFinanced!!)
                        .toDouble()

                    pormoRate = ""
                    the_def = ""
                    // Builds the deferment code and def text: interest promo 6 with payment promo
                    // 12 gives "D6I12P" and two def lines joined by a newline. Months that aren't
                    // numeric throw here, and the catch removes the program.
                    if (listOfProgram[i].interest_promo_time_months.toInt() > 0) {
                        pormoRate = "D" + listOfProgram[i].interest_promo_time_months + "I"
                        the_def = listOfProgram[i].interest_promo_time_months + " Months - " + listOfProgram[i].interest_promo_pmnt_factor + "% Interest"
                        if (listOfProgram[i].payment_promo_time_months.toInt() > 0) {
                            pormoRate += listOfProgram[i].payment_promo_time_months + "P"
                            // The monthly figure is the amount financed times
                            // payment_promo_pmnt_factor over 100, passed through
                            // Caclulate.getTwoDigitAfterDot: 10000 and "2.5" give 250.
                            the_def += "\n" + listOfProgram[i].payment_promo_time_months + " Months - $" + Caclulate.getTwoDigitAfterDot(
                                EntryOneFragment.removeContractDollar(
                                    userDetail!!.amountFinanced!!
                                )
                                    .toDouble() * listOfProgram[i].payment_promo_pmnt_factor
                                    .toDouble() / 100
                            ) + "/Month"
                        }
                    }
                    // Reached with a payment promo alone, giving e.g. "D12P"; the_def is still
                    // empty, so def then starts with a newline.
                    if (pormoRate.isEmpty()) {
                        if (listOfProgram[i].payment_promo_time_months.toInt() > 0) {
                            pormoRate = "D" + pormoRate + listOfProgram[i].payment_promo_time_months + "P"
                            the_def += "\n" + listOfProgram[i].payment_promo_time_months + " Months - $" + Caclulate.getTwoDigitAfterDot(
                                EntryOneFragment.removeContractDollar(
                                    userDetail!!.amountFinanced!!
                                )
                                    .toDouble() * listOfProgram[i].payment_promo_pmnt_factor
                                    .toDouble() / 100
                            ) + "/Month"
                        }
                    }
                    // Discount digits without the dot, padded to three characters when there are
                    // two: "2.5" becomes "025", "12.5" stays "125", and a discount of zero or less
                    // gives "0".
                    var discountText = "0"
                    if (listOfProgram[i].discount.toDouble() > 0) {
                        discountText = ("" + listOfProgram[i].discount).replace(".", "")
                        if (discountText.length == 2) {
                            discountText = "0" + discountText
                        }
                    }

                    // lender id, rating tag, rate digits, deferment code and discount digits
                    listOfProgram[i].customLenderName = "" + listOfProgram[i].lender_id + "-" +
                            textRating + interestRate + pormoRate + "-" + discountText


                    // With lender_id 42, credit_rating 680, interest "5.99", deferment "D6I12P"
                    // and discount "2.5", the name above reads "42-GD599D6I12P-025".
                    listOfProgram[i].def = "" + the_def
                    listOfProgram[i].calulateMonthDol = calulateMonthDol
                    // The amount financed times factor over 100: 10000 and "3" give 300 before
                    // formatting.
                    listOfProgram[i].amountForMonth = Caclulate.getTwoDigitAfterDot(
                        EntryOneFragment.removeContractDollar(
                            userDetail!!.amountFinanced!!
                        ).toDouble() * listOfProgram[i].factor.toDouble() / 100
                    )

                    Log.i("listOfProgram", "" + listOfProgram[i].amountForMonth)

                } catch (e: Exception) {
                    // remove has no effect on a program the rating check never added.
                    list.remove(listOfProgram[i])
                    e.printStackTrace()
                }

            }
        }
        return list
    }

    /**
     * Keeps programs whose discount doesn't exceed a threshold picked by the customer's switches:
     * showUnavailable uses chop_threshold_unavailable, else displayOptions uses
     * chop_threshold_promo after removeContractPercent, else chop_threshold_available. With 2.5 as
     * the threshold, a 2.5 discount stays and 3.0 is dropped.
     */
    fun filterSpecialUnavailable(listOfProgram: List<Datum>): List<Datum> {
        var list = ArrayList<Datum>()
        try {
            for (i in listOfProgram.indices) {
                try {
                    if (userDetail!!.showUnavailable!!) {
                        // compare gives 1 only when the discount is larger, so equal values are
                        // kept. A null details, threshold or switch throws and drops only that
                        // program.
                        if (compare(listOfProgram[i].discount.toDouble(),
                                details?.chop_threshold_unavailable?.toDouble()!!) != 1) {

                            list.add(listOfProgram[i])
                        }
                    } else if (userDetail!!.displayOptions!!) {
                        if (compare(listOfProgram[i].discount.toDouble(),
                            EntryOneFragment.removeContractPercent(details?.chop_threshold_promo!!).toDouble()) != 1) {
                            list.add(listOfProgram[i])
                        }
                    } else {
                        if (compare(listOfProgram[i].discount.toDouble(),
                                details?.chop_threshold_available?.toDouble()!!) != 1) {
                            list.add(listOfProgram[i])
                        }
                    }
                } catch (e: Exception) {
                    // A field that can't be read stops only this program; the rest go on.
                    e.printStackTrace()
                }
            }
            return list

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    fun compare(value1: Double, value2: Double) = value1.compareTo(value2)
    /**
     * Orders by biggerIntrest ascending; ties go to factor in reverse, so among equal deferments
     * the higher factor sorts first.
     */
    fun compareDeferment(value1: Datum, value2: Datum) =
        if(value1.biggerIntrest.compareTo(value2.biggerIntrest)!=0) {
            value1.biggerIntrest.compareTo(value2.biggerIntrest)
        } else  compareReversed(value1.factor.toDouble(),value2.factor.toDouble())

    /**
     * Flips the sign of the comparison so callers get descending order: (2.0, 1.5) gives -1.
     */
    fun compareReversed(value1: Double, value2: Double): Int =
        when (value1.compareTo(value2)){
            -1-> 1
            1-> -1
            0-> 0
            else -> -2
        }


    /**
     * Orders programs by the customer's loanPreference. Low Interest and Low Payment sort
     * ascending by interest or factor, keeping input order on ties; the Deferment choices cap
     * biggerIntrest at 3, 6, 12, 24 or 50 months, put the longest first and drop programs without
     * any promo. Other preferences, or a parse failure, return the input unchanged.
     */
    fun loanPrefer(listOfProgram: List<Datum>): List<Datum>{
        try {
            // Deferment sorting reads biggerIntrest, which only checkDateExpiresd sets here, so
            // programs that never passed through it keep whatever value they already hold.
            when(userDetail?.loanPreference){
                "Low Interest" -> {
                    Log.i("Low Interest","" +listOfProgram.sortedBy { it.interest.toDouble() })
                    return listOfProgram.sortedBy { it.interest.toDouble() }
                }
                "Low Payment"-> return listOfProgram.sortedBy { it.factor.toDouble() }
                "Deferment 3"-> return removeUnDeferment(sortWith(listOfProgram,3))
                "Deferment 6"-> return removeUnDeferment(sortWith(listOfProgram,6))
                "Deferment 12"-> return removeUnDeferment(sortWith(listOfProgram,12))
                "Deferment 24"-> return removeUnDeferment(sortWith(listOfProgram,24))
                "Deferment Max"-> {
                    // The deferred list is only logged; the returned list is built again by the
                    // same calls.
                    var deferred =
                        removeUnDeferment(sortWith(listOfProgram, 50))
                    for (i in deferred.indices){

                        Log.i("Deferment","interest_promo_time_months: " +deferred[i].interest_promo_time_months +" payment_promo_time_months: "
                                +deferred[i].payment_promo_time_months +" factor :" +deferred[i].factor)

                    }
                    return removeUnDeferment(sortWith(listOfProgram, 50))
                }
                else -> return listOfProgram
            }}
        catch (e:Exception){
            e.printStackTrace()
        }

        return listOfProgram
    }

    // keeps programs deferred at most [value] months, longest deferment first
    private fun sortWith(listOfProgram: List<Datum>, value: Int): List<Datum> {
        var collection= ArrayList<Datum>()
        for (o in listOfProgram){
            // biggerIntrest is truncated to an int, so a cap of 3 over deferments 6, 3 and 0 keeps
            // 3 and 0, and removeUnDeferment later drops the 0. A parse failure here isn't caught
            // locally and reaches loanPrefer's catch.
            if (o.biggerIntrest.toInt() <= value) {
                collection.add(o)
            }
        }
        // compareDeferment sorts by biggerIntrest ascending, then factor descending. After
        // reversal the longest deferment comes first, and among equal deferments the lower factor
        // comes first.
        return collection.sortedWith(Comparator { o1, o2 -> compareDeferment(o1,o2) }).reversed()


    }
    /**
     * Keeps programs whose expiry_date, read as yyyy-MM-dd, hasn't passed, and records each
     * program's longer promo on biggerIntrest.
     */
    fun checkDateExpiresd(listOfProgram: List<Datum>): List<Datum>{
        var list=ArrayList<Datum>()
        try {
            for (i in listOfProgram.indices) {
                try {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val strDate: Date = simpleDateFormat.parse(listOfProgram[i].expiry_date)
                    // The parsed date is midnight at the start of that day in the device's time
                    // zone, so a program expiring today is dropped once that midnight has passed.
                    // An unparseable date throws before both the add and biggerIntrest.
                    if (System.currentTimeMillis() <= strDate.time) {
                        list.add(listOfProgram[i])
                    }
                    // Takes the larger promo month count, interest winning ties: 6 and 12 give
                    // 12.0. It is set on expired programs too, and since the add came first, a
                    // program whose months fail to parse stays listed with biggerIntrest
                    // untouched.
                    when (compare(listOfProgram[i].interest_promo_time_months.toDouble(),
                        listOfProgram[i].payment_promo_time_months.toDouble())) {
                        1 -> listOfProgram[i].biggerIntrest = listOfProgram[i].interest_promo_time_months.toDouble()
                        0 -> listOfProgram[i].biggerIntrest = listOfProgram[i].interest_promo_time_months.toDouble()
                        -1 -> listOfProgram[i].biggerIntrest = listOfProgram[i].payment_promo_time_months.toDouble()
                    }
                } catch (e: Exception) {
                    // A field that can't be read stops only this program; the rest go on.
                    e.printStackTrace()
                }
            }
            return  list
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        return list
    }

    /**
     * Maps credit_rating to a tag: 700 and up EX, 670–699 GD, 650–669 AV, 610–649 FR, below 610
     * RB. A rating that isn't an integer throws to the caller.
     */
    fun addTagRatingProgram(datum: Datum): String {

        if (datum.credit_rating.toInt() >= 700) {
            return "EX"
        } else if ((670..699).contains(datum.credit_rating.toInt())) {
            return "GD"
        } else if ((650..669).contains(datum.credit_rating.toInt())) {
            return "AV"
        } else if ((610..649).contains(datum.credit_rating.toInt())) {
            return "FR"
        } else if (datum.credit_rating.toInt() < 610) {
            return "RB"
        } else {
            return ""
        }
    }

    /**
     * Keeps programs with at least one promo month count above zero; a count that can't be parsed
     * as an integer, such as "NA", drops the program.
     */
    fun removeUnDeferment(listOfProgram: List<Datum>):List<Datum>{
        var list=ArrayList<Datum>()
        try {
            for (i in listOfProgram.indices) {
                try {
                    if (listOfProgram[i].interest_promo_time_months.toInt() > 0 ){
                        list.add(listOfProgram[i])
                    }
                    else if(listOfProgram[i].payment_promo_time_months.toInt()>0){
                        list.add(listOfProgram[i])
                    }
                } catch (e: Exception) {
                    // A field that can't be read stops only this program; the rest go on.
                    e.printStackTrace()
                }
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        return list
    }
}
