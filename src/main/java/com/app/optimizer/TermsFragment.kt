/*
 * Shows the terms text and decides where to go next once the user agrees. On creation it loads
 * user, dealer and lender-program data from SharePreferenceData into FilterToList, runs the
 * program list through a chain of FilterToList filters, and stores the result under
 * "FILTERLENDER". The next button later reads that stored value back, not the field, to choose
 * between CheckParameterFragment and ListFragment. Each load step sits in its own try block, so a
 * failure is printed and the screen still opens.
 */
package com.app.optimizer

import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import com.app.optimizer.model.UserDetail
import com.app.optimizer.retrofit.model.Content
import com.app.optimizer.retrofit.model.Datum
import com.app.optimizer.retrofit.model.DealerDetails
import com.app.optimizer.utils.FilterToList
import com.app.optimizer.utils.SharePreferenceData

class TermsFragment : BaseFragment() {

    /**
     * Holds the last filter result; it starts as an empty list and is replaced only when the whole
     * chain below succeeds.
     */
    var filterListOfProgram: List<Datum>? = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.terms_fragment, container, false)

        try {
            // A failed read or cast here skips the remaining loads in this block, leaving those
            // FilterToList fields as they were.
            FilterToList.userDetail = SharePreferenceData.getUserDetails(context!!, "userDetail") as UserDetail
            FilterToList.details = SharePreferenceData.getDealerDetail(context!!, "DEALER") as DealerDetails
            FilterToList.listOfProgram = SharePreferenceData.getClassLenderList(context!!, "LeanderKey") as List<Datum>
            Log.i("Retrofit", "" + FilterToList.listOfProgram)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        view.findViewById<Button>(R.id.backBtn).setOnClickListener {
            (activity as MainActivity).onBackPressed()
        }
        try {
            // Run the stored lender programs through every filter and cache the result
            filterListOfProgram = FilterToList.countFilter(FilterToList.loanPrefer(FilterToList.filterSpecialUnavailable(FilterToList.filterFunctionRating(FilterToList.filterByAmount(FilterToList.filterforSelectedState(FilterToList.filterforSelectedProduct(FilterToList.checkDateExpiresd(FilterToList.listOfProgram!!))))))))
            SharePreferenceData.setClassResponse(context!!, "FILTERLENDER", filterListOfProgram!!)
            Log.i("filter", filterListOfProgram.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view.findViewById<Button>(R.id.nextBtn).setOnClickListener {
            val check = view.findViewById<CheckBox>(R.id.checkboxAgree)
            // An unchecked box stops here; otherwise a stored empty string or an empty list leads
            // to CheckParameterFragment, and only a non-empty list opens ListFragment.
            if (!check.isChecked) {
                showSnackBarNoDefalutString("Please agree to Terms and Conditions.")
            } else if (SharePreferenceData.getClassFilterList(context!!, "FILTERLENDER") == "") {
                (activity as MainActivity).replaceFragment(CheckParameterFragment(), "CheckParameterFragment")
            } else if ((SharePreferenceData.getClassFilterList(context!!, "FILTERLENDER") as List<Datum>).size == 0) {
                (activity as MainActivity).replaceFragment(CheckParameterFragment(), "CheckParameterFragment")
            } else {
                (activity as MainActivity).replaceFragment(ListFragment(), "ListFragment")
            }
        }

        getTerms(view)
        return view
    }

    private fun getTerms(view: View) {
        try {
            // Renders the stored HTML content in a scrollable text view; if it is missing or is
            // not a Content, the view keeps its inflated text.
            val detail = SharePreferenceData.getClassTermsConditions(context!!, "TERMS") as Content
            view.findViewById<TextView>(R.id.contentTV)?.movementMethod = ScrollingMovementMethod()
            view.findViewById<TextView>(R.id.contentTV)?.text = Html.fromHtml(detail.content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
