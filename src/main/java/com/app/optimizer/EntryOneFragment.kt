/*
 * Runs the first entry screen of a deal. The user picks a state and a product, types a contract
 * amount, and enters a down payment as either a "$" amount or a "%" of the contract. The screen
 * then shows the contract less the down payment. Text watchers on the two amount fields keep the
 * "$" or "%" sign in place and recompute the result on each edit. The radio listeners convert the
 * down payment between the two forms, and flag and flag1 make the next watcher pass skip its
 * calculation. The dealer profile is fetched over Retrofit, stored under "DEALER", read back to
 * fill the spinners and then used to fetch lenders and terms, while Next checks the form, stores a
 * UserDetail and leaves the mode and spinner positions in companion fields for onResume.
 */
package com.app.optimizer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import com.app.optimizer.adapter.HintAdapter
import com.app.optimizer.model.DataPrestored
import com.app.optimizer.model.UserDetail
import com.app.optimizer.retrofit.ApiUtils
import com.app.optimizer.retrofit.model.DealerDetails
import com.app.optimizer.retrofit.model.LenderDetails
import com.app.optimizer.retrofit.model.ResponseDealseId
import com.app.optimizer.retrofit.model.ResponseLoginId
import com.app.optimizer.retrofit.model.ResponseTermCondition
import com.app.optimizer.utils.Caclulate
import com.app.optimizer.utils.ConstantHelper
import com.app.optimizer.utils.NetworkConnection
import com.app.optimizer.utils.SharePreferenceData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every field is looked up with findViewById at each use, so the listeners read the current text
 * of the fields rather than values captured earlier.
 */
class EntryOneFragment : BaseFragment() {

    /**
     * Spinner items built in updateUI from the dealer's comma-separated lists, with the hint entry
     * appended last. validation compares the selected item with that hint text.
     */
    var productList= ArrayList<String>()
    var stateList= ArrayList<String>()

    /**
     * Set by the percentage radio just before it rewrites the down payment. The down-payment
     * watcher's next calculation pass clears it and skips recomputing from the text the radio just
     * wrote.
     */
    var flag=false
    /**
     * Same role as flag, for the amount radio. It is set before that radio writes the computed "$"
     * amount and is consumed by the next calculation pass, so the af_amount_tv text the radio
     * placed stands; it is tested ahead of the amount branch, flag after it.
     */
    var flag1=false
    /**
     * Sign kept last in the down payment while percentage mode is on.
     */
    var percent="%"
    /**
     * Compared with the down-payment text in onTextChanged, where a text of exactly "0" skips the
     * over-contract check.
     */
    var zero="0"
    /**
     * Used with substringBefore to drop the fraction in the catch blocks, e.g. "0.0" becomes "0".
     */
    private val dot="."

    /**
     * Prefix kept first in the contract field, and in the down payment while amount mode is on.
     */
    private val doller="$"

    /**
     * Companion fields outlive the fragment instance, so the spinner positions and the mode chosen
     * at Next carry over to a new EntryOneFragment and are read in onResume and updateUI.
     */
    companion object{
      /**
       * Spinner positions. They are set from the selection in validation and replaced in updateUI
       * by a stored DataPrestored when one can be read.
       */
      var  stateInt:Int=0
      var  productInt:Int=0
      /**
       * True when the amount radio was checked at the last Next, false for percentage, and false
       * by default. onResume uses it to pick which calculation to rerun, so it has to match the
       * form the down payment is in.
       */
      var  callOfOperation:Boolean=false

        /**
         * Separate copy of the sign for the companion functions, which can't reach the instance
         * field.
         */
        private val doller="$"

        // Removes the first "$" found in the original string; an empty result becomes "0"
        fun removeContractDollar( string: String): String {
            // indexOf is taken on the unchanged input, so only the first "$" matches and is
            // removed, e.g. "$1500" gives "1500" and "$5$" gives "5$". An empty input skips the
            // loop and a lone "$" gives "", and both end as "0".
            var valueTemp=string
            val lastIndex = string.length - 1
            var n = 0
            if (lastIndex >= 0) {
                while (true) {
                    if (string.indexOf(doller) == n) {
                        valueTemp = removeExtraSymbols(string, n)
                    }
                    if (n == lastIndex) {
                        break
                    }
                    n++
                }
            }
            valueTemp = if(valueTemp == "") "0" else valueTemp
            return valueTemp
        }

         /**
          * Works like removeContractDollar but for "%": only the first "%" of the input is
          * dropped, e.g. "12.5%" gives "12.5". An empty input or a lone "%" returns "0".
          */
         fun removeContractPercent(string: String): String {
            var valueTemp = string
            val lastIndex = string.length - 1
            var i = 0
            if (lastIndex >= 0) {
                while (true) {
                    if (string.indexOf("%") == i) {
                        valueTemp = removeExtraSymbols(string, i)
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            valueTemp=if (valueTemp == "") "0" else valueTemp
            return valueTemp
        }

        /**
         * Returns value without the character at extraSymbolInt, e.g. ("$250", 0) gives "250". The
         * index must lie within 0 until value.length, or substring throws.
         */
        private fun removeExtraSymbols( value: String, extraSymbolInt: Int): String {
            val stringBuilder = StringBuilder()
            stringBuilder.append(value.substring(0, extraSymbolInt))
            stringBuilder.append(value.substring(extraSymbolInt + 1))
            return stringBuilder.toString()
        }
    }

    /**
     * percentValueCalculates is the down payment as a percentage, computed by Caclulate.getPercent
     * in amount mode or parsed from the field in percentage mode, and both radio listeners convert
     * from it. amountValueCalculates is set only by the percentage-mode calculation and is what
     * onTextChanged compares with the contract. A contract edit resets both to 0.0.
     */
    var  percentValueCalculates=0.0
    var  amountValueCalculates=0.0

    /**
     * 0 until validation passes once, then 1. updateUI falls back to the adapter counts for the
     * spinner positions only while it is 0.
     */
    var isResume=0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView: View = inflater.inflate(R.layout.entry_one_fragment, container, false)

        // Returning true consumes touches on the background, so tapping outside a field only hides
        // the keyboard.
        rootView.setOnTouchListener { v, event ->
            hideSoftKeyboard()
            true
        }
        //call dealer details
        getDealerDetails()

        rootView.findViewById<Spinner>(R.id.stateSpinner).apply {
            isFocusable = true
            isFocusableInTouchMode = true

            requestFocus()
        }
        rootView.findViewById<Spinner>(R.id.productSpinner).apply {
            isFocusable = true
            isFocusableInTouchMode = true

            requestFocus()
        }

        // Checked before any listener is attached, so amount mode is the default without running
        // the conversion below.
        rootView.findViewById<RadioButton>(R.id.amountRadio).isChecked = true

        // The two radios are kept exclusive by hand. Each listener unchecks the other, which
        // re-enters that listener with isChecked false, where it does nothing.
        rootView.findViewById<RadioButton>(R.id.amountRadio).setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {

                    rootView.findViewById<RadioButton>(R.id.percentageRadio).isChecked = false
                    var isAmount = 0.0
                    try {
                        // A length above 1 means the contract holds more than the lone "$" its
                        // watcher keeps, and a blank or "0%" down payment is not converted. The
                        // contract and percentValueCalculates go through Caclulate.getISAmount and
                        // getTwoDigitAfterDot. af_amount_tv then shows the contract less that
                        // amount, and the field gets the amount with a "$" prefix.
                        if (rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().length > 1) {
                            if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().length > 0 && rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString() != "0%") {
                                isAmount = Caclulate.getISAmount(
                                    java.lang.Double.parseDouble(
                                        removeContractDollar(
                                            rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString()
                                        )
                                    ), percentValueCalculates
                                )
                                isAmount = Caclulate.getTwoDigitAfterDot(isAmount)
                                val afAmout: Double = java.lang.Double.parseDouble(
                                   removeContractDollar(
                                            rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString()
                                    )
                                ) - isAmount
                                rootView.findViewById<TextView>(R.id.af_amount_tv).setText(doller+"" + afAmout)
                                // Set before the setText below so the watcher pass it triggers
                                // skips its calculation and keeps the af_amount_tv text written
                                // just above.
                                flag1 = true
                                rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText(doller + isAmount)
                            } else {
                                // The field is cleared, and its watcher then refills it with a
                                // lone "$" because amount mode is already checked.
                                rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText("")
                            }
                        }
                    } catch (exception: Exception) {
                        // A contract or down payment that can't be parsed lands here. isAmount
                        // keeps 0.0 or the value it last got, shown without its fraction, e.g.
                        // "$0".
                        rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText(doller + isAmount.toString().substringBefore(dot))
                        exception.printStackTrace()
                    }
                }
        }
        rootView.findViewById<RadioButton>(R.id.percentageRadio).setOnCheckedChangeListener(
            object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {
                        rootView.findViewById<RadioButton>(R.id.amountRadio).isChecked = false

                        try {
                            // Percentage mode is only allowed once the contract holds a real
                            // amount. A contract of "", a single character, "$" or "$0" sends the
                            // user back to amount mode in the else branch below.
                            if (rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().length > 1 && rootView.findViewById<EditText>(
                                    R.id.contractOffAmountEt
                                ).getText()
                                    .toString() != doller && rootView.findViewById<EditText>(
                                    R.id.contractOffAmountEt
                                ).getText()
                                    .toString() != "$0"
                            ) {
                                if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().length > 0 && rootView.findViewById<EditText>(
                                        R.id.isAmountDownPaymentEt
                                    ).getText().toString() != "$0"
                                ) {
                                    // Marks the setText below so the watcher's calculation skips
                                    // it. The stored percentage is written back through
                                    // getTwoDigitAfterDot with a trailing "%".
                                    flag = true
                                    val m2 =
                                        Caclulate.getTwoDigitAfterDot(percentValueCalculates ).toString() + percent

                                    rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt)
                                        .setText(m2)
                                } else {
                                    // An empty or "$0" down payment is cleared, and the watcher
                                    // then sets it to a lone "%".
                                    rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt)
                                        .setText("")
                                }
                            } else {
                                // Checking amountRadio here runs the amount listener, which does
                                // its own conversion.
                                rootView.findViewById<RadioButton>(R.id.percentageRadio).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.amountRadio).isChecked = true
                            }

                        } catch (e: java.lang.Exception) {
                            // 0.0 shown without its fraction, so a failure leaves "0%" in the
                            // field.
                            val m2 =
                                0.0.toString().substringBefore(dot) + percent
                            rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt)
                                .setText(m2)
                            e.printStackTrace()
                        }
                    }

                }

            })

        rootView.findViewById<EditText>(R.id.contractOffAmountEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The contract keeps a "$" prefix: an empty field becomes "$", and text without one,
            // such as a pasted "1500", becomes "$1500". Each setText re-enters this watcher, and
            // the nested pass sees the "$" and leaves the contract text alone before the outer
            // pass goes on.
            override fun afterTextChanged(s: Editable?) {

                if (rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString().length == 0) {
                    val strContractAmount: String = rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString()
                    rootView.findViewById<EditText>(R.id.contractOffAmountEt).setText(doller + strContractAmount)
                }
                else if (rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString().length > 0 && !rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString().contains(doller)) {
                    val strContractAmount: String = rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString()
                    rootView.findViewById<EditText>(R.id.contractOffAmountEt).setText(doller + strContractAmount)
                }

                if (rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString().contains(doller))
                {
                    // Cursor goes to the end so typing continues after the digits rather than
                    // before the prefix.
                    rootView.findViewById<EditText>(R.id.contractOffAmountEt).setSelection(rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString().length)
                }

                // Any contract edit re-enables Next, and the down-payment watcher can disable it
                // again.
                rootView.findViewById<Button>(R.id.entryFirstNext).setEnabled(true)

                // In either mode a contract change drops the down payment and both stored values,
                // and shows the whole contract in af_amount_tv. Clearing the field runs its
                // watcher, which puts back the lone "$" or "%".
                try {
                    if (view!!.findViewById<RadioButton>(R.id.amountRadio).isChecked()) {
                        percentValueCalculates=0.0
                        amountValueCalculates=0.0
                        if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().length != 0) {
                            rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText("")
                        }
                        rootView.findViewById<TextView>(R.id.af_amount_tv).setText(rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString())
                        return
                    }
                    if (view!!.findViewById<RadioButton>(R.id.percentageRadio).isChecked()) {
                        percentValueCalculates=0.0
                        amountValueCalculates=0.0
                        if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().length != 0) {
                            rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText("")
                        }
                        rootView.findViewById<TextView>(R.id.af_amount_tv).setText(rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        //downpayment
        rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Runs before afterTextChanged, so amountValueCalculates still holds the value from
            // the previous edit's percentage-mode calculation, and Next is disabled if that
            // exceeds the parsed contract. The contract field is empty until its first edit, so
            // editing the down payment first gives the contract snackbar.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().length == 0) {
                        showSnackBarNoDefalutString("Please provide contract amount !")
                    } else if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString() != zero && rootView.findViewById<EditText>(
                            R.id.contractOffAmountEt
                        ).getText()
                            .toString() != ""
                        && (amountValueCalculates > java.lang.Double.parseDouble(
                            removeContractDollar(
                                rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString()
                            )))
                    ) {
                        showSnackBarNoDefalutString("Down payment amount can't be more then contract amount !")
                        rootView.findViewById<Button>(R.id.entryFirstNext).setEnabled(false)


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Puts the sign for the current mode in place before calculating. Every setText here
            // re-enters this watcher, so a nested pass sees the corrected text and runs the
            // calculation below as well.
            override fun afterTextChanged(s: Editable?) {

                if (rootView.findViewById<RadioButton>(R.id.amountRadio).isChecked()) {
                    // An empty field becomes "$". The calculation below needs a length above 1,
                    // so a lone "$" never reaches it.
                    if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().length == 0) {
                        rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt)
                            .setText(doller + rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString())
                    }
                    if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().length <= 0 || rootView.findViewById<EditText>(
                            R.id.isAmountDownPaymentEt
                        ).getText().toString()
                            .contains(doller)
                    ) {
                        // A "$" that isn't first is moved to the front and any others are dropped,
                        // e.g. "5$0" becomes "$50".
                        if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString()
                                .indexOf(doller, 0, false) != 0
                        ) {
                            rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText(
                                doller + rootView.findViewById<EditText>(
                                    R.id.isAmountDownPaymentEt
                                ).getText().toString().replace(doller, "")
                            )
                        }
                    } else {
                        // Text with no "$", as after deleting the prefix from "$50", becomes "$50"
                        // again.
                        rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText(
                            doller + rootView.findViewById<EditText>(
                                R.id.isAmountDownPaymentEt
                            ).getText().toString().replace(doller, "")
                        )
                    }
                } else if (rootView.findViewById<RadioButton>(R.id.percentageRadio).isChecked()) {
                    // Percentage mode keeps a single "%" last, and an empty field becomes "%".
                    if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().length == 0) {
                        rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText(
                            rootView.findViewById<EditText>(
                                R.id.isAmountDownPaymentEt
                            ).getText().toString() + percent
                        )
                    }
                    if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().length <= 0 || rootView.findViewById<EditText>(
                            R.id.isAmountDownPaymentEt
                        ).getText().toString()
                            .contains(percent)
                    ) {
                        // A "%" that isn't last is moved to the end, e.g. "1%2" becomes "12%".
                        // Text with no "%", such as "12", becomes "12%" in the else branch.
                        if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString()
                                .lastIndexOf(percent) != rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().length - 1
                        ) {
                            rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText(
                                rootView.findViewById<EditText>(
                                    R.id.isAmountDownPaymentEt
                                ).getText().toString().replace(percent, "") + percent
                            )
                        }
                    } else {
                        rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setText(
                            rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString()
                                .replace(percent, "") + percent
                        )
                    }
                }

                // A number that can't be read, such as a lone ".", leaves the fields as they are.
                try {
                    if (rootView.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString().length != 0) {
                        var isAmount = 0.0
                        // The contract without its "$", e.g. "$1000" gives "1000", and a lone "$"
                        // gives "0".
                        val contractAmount = removeContractDollar(view!!.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString())
                        // A down payment of length 1 is only the sign, so nothing is computed
                        // until a digit follows it. flag1 and flag are each consumed here once, to
                        // skip the pass that their radio's own setText started.
                        if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().length > 1) {
                            if (flag1) {
                                flag1 = false
                            } else if (view!!.findViewById<RadioButton>(R.id.amountRadio).isChecked()) {
                                val downPaymentEt = rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString()
                                // This local percent is a Double from Caclulate.getPercent of the
                                // down payment and the contract, and it shadows the "%" field
                                // until the branch ends. It is saved in percentValueCalculates for
                                // a later switch to percentage mode.
                                val percent = Caclulate.getPercent(
                                    java.lang.Double.parseDouble(
                                        removeContractDollar(
                                            rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString()
                                        )
                                    ),
                                    java.lang.Double.parseDouble(
                                        removeContractDollar(view!!.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString())
                                    )
                                )
                                // With contract "$1000" and down payment "$250", afAmount is
                                // 1000.0 - 250.0 = 750.0. A down payment of "$1000" gives 0.0.
                                val afAmount = java.lang.Double.parseDouble(contractAmount) - java.lang.Double.parseDouble(removeContractDollar(downPaymentEt))
                                val afAmount1 = Caclulate.getTwoDigitAfterDot(afAmount)
                                // Next is enabled only while the contract amount minus the down
                                // payment is positive, and a result of zero or less disables it.
                                when {
                                    isPositive(afAmount1) -> {
                                        rootView.findViewById<Button>(R.id.entryFirstNext).setEnabled(true)
                                    }

                                    !isPositive(afAmount1) -> {
                                        rootView.findViewById<Button>(R.id.entryFirstNext).setEnabled(false)
                                    }
                                }
                                rootView.findViewById<TextView>(R.id.af_amount_tv).setText(doller +""+afAmount1)
                                // This branch does not update amountValueCalculates, so the
                                // onTextChanged check compares the last percentage-mode value.
                                percentValueCalculates = percent
                            } else if (flag) {
                                flag = false
                            } else if (view!!.findViewById<RadioButton>(R.id.percentageRadio).isChecked()) {
                                // Strips the "%" that the formatting above leaves last, e.g.
                                // "12.5%" becomes "12.5", before parsing. indexOf is taken on the
                                // shrinking string while i1 keeps advancing.
                                var downPaymentEt = rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString()
                               var  lengthRemove =downPaymentEt.length - 1
                                var i1 = 0
                                if (lengthRemove >= 0) {
                                    while (true) {
                                        if (downPaymentEt.indexOf(percent, 0, false) == i1) {
                                            downPaymentEt = removeExtraSymbols(downPaymentEt, i1)
                                        }

                                        if (i1 == lengthRemove) {
                                            break
                                        }
                                        i1++
                                    }
                                }
                                // The contract and the percentage go through
                                // Caclulate.getISAmount. The result is kept in
                                // amountValueCalculates and subtracted from the contract for
                                // af_amount_tv, with the same Next rule as the amount branch.
                                isAmount = Caclulate.getISAmount(
                                    java.lang.Double.parseDouble(contractAmount),
                                    java.lang.Double.parseDouble(downPaymentEt)
                                )
                                percentValueCalculates = java.lang.Double.parseDouble(downPaymentEt)
                                amountValueCalculates=isAmount
                                val afAmount = java.lang.Double.parseDouble(contractAmount) - isAmount
                                val afAmount1 = Caclulate.getTwoDigitAfterDot(afAmount)
                                when {
                                    isPositive(afAmount1) -> {
                                        rootView.findViewById<Button>(R.id.entryFirstNext).setEnabled(true)
                                    }

                                    !isPositive(afAmount1) -> {
                                        rootView.findViewById<Button>(R.id.entryFirstNext).setEnabled(false)
                                    }
                                }
                                rootView.findViewById<TextView>(R.id.af_amount_tv).setText(doller +""+ afAmount1)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // The cursor goes after the last digit in amount mode. In percentage mode it goes
                // just before the trailing "%", e.g. index 2 in "12%", so typing lands ahead of
                // the sign.
                if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().contains(doller)) {
                    rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt)
                        .setSelection(rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().length)
                } else if (rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().contains(percent)) {
                    rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).setSelection(
                        rootView.findViewById<EditText>(
                            R.id.isAmountDownPaymentEt
                        ).getText().toString().indexOf(percent, 0, false)
                    )
                } else {
                    rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt)
                        .setSelection(rootView.findViewById<EditText>(R.id.isAmountDownPaymentEt).getText().toString().length)
                }
            }
        })


        // Next only validates. The move to the next screen happens inside validation when every
        // check passes.
        rootView.findViewById<Button>(R.id.entryFirstNext).setOnClickListener {

            validation()
        }


        return rootView
    }
    /**
     * Refreshes the dealer profile when a network is available and refills the spinners from the
     * stored profile. It then reruns the down-payment calculation for the form recorded in
     * callOfOperation, so af_amount_tv and Next match the fields.
     */
    override fun onResume() {
        super.onResume()
        if (NetworkConnection.isNetwork(context!!)) {
            getDealerDetails()
        } else {
            showSnackBarNoDefalutString("No internet connection!")
        }
        // updateUI has its own catch, and this one also ignores anything else it throws.
        try {
            updateUI()
        } catch (e: Exception) {
        }

        //get the calculation of amount of one according to operation

        try {
            // A contract or down payment that can't be parsed, such as the empty down payment of a
            // freshly created view, throws into the catch below and leaves everything unchanged.
            var isAmount = 0.0
            val contractAmount: String = removeContractDollar(view!!.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString())
            // Amount form: same calculation as the amount branch of the down-payment watcher, with
            // a local percent that again shadows the "%" field.
            if (callOfOperation) {
                val downPaymentEt = view?.findViewById<EditText>(R.id.isAmountDownPaymentEt)?.getText().toString()
                val percent = Caclulate.getPercent(
                    java.lang.Double.parseDouble(
                        removeContractDollar(
                            view?.findViewById<EditText>(R.id.isAmountDownPaymentEt)?.getText().toString()
                        )
                    ),
                    java.lang.Double.parseDouble(
                        removeContractDollar(view!!.findViewById<EditText>(R.id.contractOffAmountEt).getText().toString())
                    )
                )
                val afAmount = java.lang.Double.parseDouble(contractAmount) - java.lang.Double.parseDouble(removeContractDollar(downPaymentEt))
                val afAmount1 = Caclulate.getTwoDigitAfterDot(afAmount)
                when {
                    isPositive(afAmount1) -> {
                        view?.findViewById<Button>(R.id.entryFirstNext)?.setEnabled(true)
                    }

                    !isPositive(afAmount1) -> {
                        view?.findViewById<Button>(R.id.entryFirstNext)?.setEnabled(false)
                    }
                }
                view?.findViewById<TextView>(R.id.af_amount_tv)?.setText(doller +""+afAmount1)
                percentValueCalculates = percent
            } else {
                // Percentage form: removes the "%" and reruns the percentage-mode calculation,
                // refreshing both stored values. A "$"-prefixed down payment can't be parsed here
                // and ends in the catch.
                var downPaymentEt = view?.findViewById<EditText>(R.id.isAmountDownPaymentEt)?.getText().toString()
                val j = downPaymentEt.length - 1
                var i1 = 0
                if (j >= 0) {
                    while (true) {
                        if (downPaymentEt.indexOf(percent, 0, false) == i1) {
                            downPaymentEt = removeExtraSymbols(downPaymentEt, i1)
                        }

                        if (i1 == j) {
                            break
                        }
                        i1++
                    }
                }
                isAmount = Caclulate.getISAmount(
                    java.lang.Double.parseDouble(contractAmount),
                    java.lang.Double.parseDouble(downPaymentEt)
                )
                percentValueCalculates = java.lang.Double.parseDouble(downPaymentEt)
                amountValueCalculates=isAmount
                val afAmount = java.lang.Double.parseDouble(contractAmount) - isAmount
                val afAmount1 = Caclulate.getTwoDigitAfterDot(afAmount)
                when {
                    isPositive(afAmount1) -> {
                        view?.findViewById<Button>(R.id.entryFirstNext)?.setEnabled(true)
                    }

                    !isPositive(afAmount1) -> {
                        view?.findViewById<Button>(R.id.entryFirstNext)?.setEnabled(false)
                    }
                }
                view?.findViewById<TextView>(R.id.af_amount_tv)?.setText(doller +""+ afAmount1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the dealer profile last stored under "DEALER". If none can be read or cast, the outer
     * catch leaves the spinners as they were. Each list gets its hint appended last, e.g. products
     * "A,B" give [A, B, Select Product].
     */
    private fun updateUI(){
        try {
            val dealerDetails = SharePreferenceData.getDealerDetail( context!!, "DEALER") as DealerDetails

            productList=(dealerDetails.products_selected+",Select Product").split(",") as ArrayList<String>
            stateList=(dealerDetails.states_selected+",Select State").split(",") as ArrayList<String>

            view?.findViewById<Spinner>(R.id.stateSpinner)?.adapter=HintAdapter(context,R.layout.custom_spinner_drop_down,stateList)
            view?.findViewById<Spinner>(R.id.productSpinner)?.adapter=HintAdapter(context,R.layout.custom_spinner_drop_down,productList)

            try{
                // A stored DataPrestored sets the positions when one can be read. Otherwise,
                // before any Next, both come from the count of a fresh HintAdapter over the same
                // list. After a Next, the positions saved by validation are kept.
                val preData = SharePreferenceData.getClassDataPre( context!!, "PreData") as DataPrestored
                stateInt = preData.state
                productInt = preData.product
            }
            catch (e:Exception){
                if (isResume == 0){
                    stateInt=HintAdapter(context,R.layout.custom_spinner_drop_down,stateList).count
                    productInt=HintAdapter(context,R.layout.custom_spinner_drop_down,productList).count
                }
                e.printStackTrace()
            }


            // setSelection runs after the adapters are replaced, so the positions apply to the new
            // lists.
            view?.findViewById<Spinner>(R.id.stateSpinner)?.setSelection(stateInt)
            view?.findViewById<Spinner>(R.id.productSpinner)?.setSelection(productInt)


        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Strictly greater than zero, so a result of exactly 0.0 counts as not positive.
     */
    private fun isPositive(i: Double): Boolean {
        return i> 0
    }

    /**
     * Checks run in order and only the first failure is shown: the state hint, then the product
     * hint, then a contract of "", "$" or "$0". On success the mode and spinner positions go to
     * the companion fields before the UserDetail is stored and the screen is replaced.
     */
    private fun validation() {
        if (view?.findViewById<Spinner>(R.id.stateSpinner)?.selectedItem.toString() == "Select State") {
            showSnackBarNoDefalutString("Please enter State.")
        } else if (view?.findViewById<Spinner>(R.id.productSpinner)?.selectedItem.toString() == "Select Product") {
            showSnackBarNoDefalutString("Please enter Product.")
        } else if (view?.findViewById<EditText>(R.id.contractOffAmountEt)?.getText()?.toString()?.equals("")!!) {
            showSnackBarNoDefalutString("Please enter Contract amount.")
        } else if (view?.findViewById<EditText>(R.id.contractOffAmountEt)?.getText()?.toString()?.equals(doller)!!) {
            showSnackBarNoDefalutString("Please enter Contract amount.")
        } else if (view?.findViewById<EditText>(R.id.contractOffAmountEt)?.getText()?.toString()?.equals("$0")!!) {
            showSnackBarNoDefalutString("Please enter Contract amount.")
        } else {
            // If neither radio is checked, callOfOperation keeps its earlier value.
            if (view?.findViewById<RadioButton>(R.id.amountRadio)?.isChecked!!) {
                callOfOperation=true
            }
            else if (view?.findViewById<RadioButton>(R.id.percentageRadio)?.isChecked!!) {
                callOfOperation=false
            }
            // From here on, updateUI keeps these positions when no DataPrestored can be read.
            isResume=1
            stateInt=view?.findViewById<Spinner>(R.id.stateSpinner)?.selectedItemPosition!!
            productInt=view?.findViewById<Spinner>(R.id.productSpinner)?.selectedItemPosition!!

            // The amounts are stored as the fields show them, with their "$" or "%" signs.
            SharePreferenceData.setClassResponse(context!!,"userDetail",UserDetail(
                view?.findViewById<EditText>(R.id.customerNameEt)?.getText()?.toString()!!,
                view?.findViewById<Spinner>(R.id.stateSpinner)?.selectedItem.toString(),
                view?.findViewById<Spinner>(R.id.productSpinner)?.selectedItem.toString(),
                view?.findViewById<EditText>(R.id.contractOffAmountEt)?.getText()?.toString()!!,
                view?.findViewById<EditText>(R.id.isAmountDownPaymentEt)?.getText()?.toString()!!,
                "",view?.findViewById<TextView>(R.id.af_amount_tv)?.getText()?.toString()!!
            ))
            (activity as MainActivity).replaceFragment(EntrySecondFragment(),"EntrySecondFragment")
        }
    }


    // get the list of Lender
    private fun getLenderList(){
        // Reads the profile that getDealerDetails stores just before calling this, so it has to
        // run after that store. The states list goes through ConstantHelper.createString before it
        // is sent.
        val dealerValue=SharePreferenceData.getDealerDetail( context!!, "DEALER") as DealerDetails
        Log.i("Retrofit",""+dealerValue.lenders_selected)

        Log.i("Retrofit",""+ConstantHelper.createString(dealerValue.states_selected))

        val apiService = ApiUtils.apiService
        apiService.getListOFLender(dealerValue.lenders_selected, ConstantHelper.createString(dealerValue.states_selected)).enqueue(object : Callback<LenderDetails> {
            override fun onFailure(call: Call<LenderDetails>?, t: Throwable?) {
                Log.i("Retrofit",""+t)
            }
            override fun onResponse(call: Call<LenderDetails>?, response: Response<LenderDetails>?) {
                val  statusCode=response?.code()
                // Only an HTTP 200 whose body status parses to 200 is stored, under "LeanderKey",
                // and a null data list is stored as an empty list. 201 and 401 do nothing, and
                // failures are only logged.
                when (statusCode) {
                    200 ->{
                        if (Integer.parseInt(response?.body()?.status)==200){
                            try {
                                if(response?.body()?.data!=null){
                                    // context!! throws once the fragment is detached, and the
                                    // empty catch then drops the result.
                                    SharePreferenceData.setClassResponse(context!!,"LeanderKey",response.body()?.data!!)
                                }else{
                                    SharePreferenceData.setClassResponse(context!!,"LeanderKey",ArrayList<Any>())
                                }
                            }catch (ex:Exception){}
                        }else{
                            Log.i("Retrofit",""+response?.body()?.data)
                        }
                    }
                    201->{

                    }
                    401->{

                    }
                }
            }
        })

    }

    //get All Term
    private fun getTerms(){
        val apiService = ApiUtils.apiService
        apiService.getTerms().enqueue(object : Callback<ResponseTermCondition> {
            override fun onFailure(call: Call<ResponseTermCondition>?, t: Throwable?) {
                Log.i("Retrofit",""+t)
            }
            override fun onResponse(call: Call<ResponseTermCondition>?, response: Response<ResponseTermCondition>?) {
                // A fragment left before the answer came has nowhere to store it.
                if (context == null) return
                val  statusCode=response?.code()
                when (statusCode) {
                    200 ->{
                        // The terms content is stored under "TERMS" only when the body status is
                        // 200, and any other status is logged.
                        if (Integer.parseInt(response?.body()?.status)==200){
                            SharePreferenceData.setClassResponse(context!!,"TERMS",response?.body()?.content!!)

                        }else{
                            Log.i("Retrofit",""+response?.body())
                        }

                    }
                    201->{

                    }
                    401->{

                    }
                }

            }
        })

    }

    //call of Dealer Profile api

   private fun getDealerDetails() {

        try {
            // Needs the login response stored under "USERDEALER". Without it the lookup or cast
            // throws into the catch below and no request is sent.
            val dealerFirstKey=SharePreferenceData.getClassResponseLoginId(context!!, "USERDEALER") as ResponseLoginId
            val apiService = ApiUtils.apiService
            apiService.getDetailsDealer(dealerFirstKey.dealer.dealer_id).enqueue(object : Callback<ResponseDealseId> {
                override fun onFailure(call: Call<ResponseDealseId>?, t: Throwable?) {

                    Log.i("Retrofit",""+t)
                }
                override fun onResponse(call: Call<ResponseDealseId>?, response: Response<ResponseDealseId>?) {
                    // A fragment left before the answer came has nowhere to store it.
                    if (context == null) return
                    val  statusCode=response?.code()
                    when (statusCode) {
                        200 ->{
                            if (Integer.parseInt(response?.body()?.status)==200){

                               // The profile is stored first because updateUI and getLenderList
                               // both read it back from "DEALER".
                               SharePreferenceData.setClassResponse(context!!,"DEALER",response?.body()?.dealer_profile!!)

                                updateUI()

                                getLenderList()
                                getTerms()
                            }else{

                                Log.i("Retrofit",""+response?.body()?.dealer_profile)
                            }
                        }
                        201->{

                        }
                        401->{

                        }
                    }
                }
            })
        }
        catch (e:Exception){
            e.printStackTrace()
        }

    }
}
