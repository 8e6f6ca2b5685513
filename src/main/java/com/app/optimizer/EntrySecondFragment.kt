/*
 * Collects the second entry page: credit rating, loan preference, result count and two switches,
 * for the user record read from shared preferences. onCreateView loads that record and wires the
 * help popup and the back and next buttons. It then fills the three spinners, shows the customer
 * name and amount, and finally restores choices saved earlier under "PreData". On next,
 * nextBtnPressed writes the selected texts into the record and saves it under "userDetail". The
 * chosen positions are then saved as DataPrestored, and the flow moves to TermsFragment.
 */
package com.app.optimizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import com.app.optimizer.adapter.HintAdapter
import com.app.optimizer.model.DataPrestored
import com.app.optimizer.model.UserDetail
import com.app.optimizer.utils.PopupWindows
import com.app.optimizer.utils.SharePreferenceData

class EntrySecondFragment : BaseFragment() {
    /**
     * Loaded once in onCreateView and changed in place by nextBtnPressed, which saves it back
     * under the same key.
     */
    private var userDetail1 : UserDetail? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
          val rootView = inflater.inflate(R.layout.entry_second_fragment, container,false)
          /**
         **Get user data from shared preference
         */
         userDetail1 = SharePreferenceData.getUserDetails(context!!,"userDetail") as UserDetail

        rootView.findViewById<ImageView>(R.id.questionIv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                PopupWindows.CreateCustomQuestionPopupWindow(
                    context!!,
                    rootView.findViewById<LinearLayout>(R.id.linearlayout1)
                )
            }
        })
             /**
             **@back button pressed
             */
          rootView.findViewById<Button>(R.id.backBtn).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    (activity as MainActivity).onBackPressed()
                }
            })

             /**
             **@next button pressed
             */
          rootView.findViewById<Button>(R.id.nextBtn).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The selected item's text is compared with these literal strings, so they
                    // must stay identical to the placeholder entries the spinners show; otherwise
                    // the placeholder would pass as a real choice.
                    if (rootView.findViewById<Spinner>(R.id.creditRatingSpinner).selectedItem.toString()=="Select Rating"){
                        showSnackBarNoDefalutString("Please enter Credit Rating.")
                    }else if (rootView.findViewById<Spinner>(R.id.loanPreferenceSpinner).selectedItem.toString()=="Select Preference"){
                        showSnackBarNoDefalutString("Please enter Loan Preference.")

                    }else{
                        // Runs before the page is replaced, because nextBtnPressed reads the
                        // widgets through the fragment's view, which must still exist.
                        nextBtnPressed()
                     // Positions, not texts, are stored here with the state and product indices
                     // held on EntryOneFragment, so the restore block in onCreateView can pass
                     // them to setSelection when this page is built again.
                     SharePreferenceData.setClassResponse(context!!,"PreData",DataPrestored(EntryOneFragment.stateInt,EntryOneFragment.productInt,rootView.findViewById<Spinner>(R.id.creditRatingSpinner).selectedItemPosition,rootView.findViewById<Spinner>(R.id.loanPreferenceSpinner).selectedItemPosition,rootView.findViewById<Switch>(R.id.switchSpecial).isChecked,rootView.findViewById<Switch>(R.id.switchUnavailable).isChecked,rootView.findViewById<Spinner>(R.id.resultShown).selectedItemPosition))
                        (activity as MainActivity).replaceFragment(TermsFragment(),"TermsFragment")
                    }
                }
            })



        try {
            rootView.findViewById<Spinner>(R.id.creditRatingSpinner).adapter = HintAdapter(context, R.layout.custom_spinner_drop_down, resources.getStringArray(R.array.creditRatingArrayList).toMutableList())
             rootView.findViewById<Spinner>(R.id.loanPreferenceSpinner).adapter = HintAdapter(context, R.layout.custom_spinner_drop_down, resources.getStringArray(R.array.demoLoan).toMutableList())
            // The initial index is the count of a newly built adapter over the same array, not of
            // the one attached above. An exception anywhere in this block is dropped silently, and
            // the remaining steps are skipped.
            rootView.findViewById<Spinner>(R.id.creditRatingSpinner).setSelection(HintAdapter(context, R.layout.custom_spinner_drop_down, resources.getStringArray(R.array.creditRatingArrayList).toMutableList()).count)
            rootView.findViewById<Spinner>(R.id.loanPreferenceSpinner).setSelection(HintAdapter(context, R.layout.custom_spinner_drop_down, resources.getStringArray(R.array.demoLoan).toMutableList()).count)
        } catch (e: Exception) {
        }

        rootView.findViewById<Spinner>(R.id.resultShown).adapter = ArrayAdapter(
            context,
            R.layout.custom_spinner_drop_down,
            resources.getStringArray(R.array.demoResultShown)
        )
        // Index 4 is only the first-visit default; a saved position restored below replaces it.
        rootView.findViewById<Spinner>(R.id.resultShown).setSelection(4)


        /**
         **@call setData method to show data
         */
        setData(rootView)
        // Runs last so that saved positions and switch states override the defaults set above. If
        // nothing was saved or the stored object is not DataPrestored, the cast throws, the trace
        // is printed and the defaults remain.
        try {
            val classdata = SharePreferenceData.getClassDataPre(context!!, "PreData") as DataPrestored
            (rootView.findViewById<Spinner>(R.id.creditRatingSpinner)).setSelection(classdata.rating)
            (rootView.findViewById<Spinner>(R.id.loanPreferenceSpinner)).setSelection(classdata.loanPref)
            (rootView.findViewById<Spinner>(R.id.resultShown)).setSelection(classdata.resultShown)
            (rootView.findViewById<Switch>(R.id.switchSpecial)).isChecked=(classdata.showSpecial)
            (rootView.findViewById<Switch>(R.id.switchUnavailable)).isChecked = (classdata.showUnavailable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rootView
    }



    /**
     ** @setData method to set view data
     */
    private fun setData(rootView: View){
        // Fills the header; customerName must be non-null or the !! throws.
        if (userDetail1 !=null) {
             rootView.findViewById<TextView>(R.id.customerNameTv)!!.text =userDetail1?.customerName!!
            rootView.findViewById<TextView>(R.id.af_amount_tv)!!.text =userDetail1?.amountFinanced
        }
    }
     /**
     ** @nextBtnPressed method to get & set input data
     */
    private fun nextBtnPressed(){
        // The record gets the texts of the selected items, while "PreData" keeps their positions.
        // On a first visit with resultShown left at index 4, resultShown becomes the fifth item's
        // text.
        userDetail1?.estimatedCreditRating = view?.findViewById<Spinner>(R.id.creditRatingSpinner)?.selectedItem.toString()
        userDetail1?.loanPreference =view?.findViewById<Spinner>(R.id.loanPreferenceSpinner)?.selectedItem.toString()
        userDetail1?.displayOptions = view?.findViewById<Switch>(R.id.switchSpecial)?.isChecked!!
        userDetail1?.showUnavailable = view?.findViewById<Switch>(R.id.switchUnavailable)?.isChecked!!
        userDetail1?.resultShown = view?.findViewById<Spinner>(R.id.resultShown)?.selectedItem.toString()
        SharePreferenceData.setClassResponse(context!!,"userDetail",userDetail1!!) // save data to shared preference
    }
}
