/*
 * Shows one lender program: its names, loan type and description, an optional deferment value, a
 * rate, term and payment summary, its code, and link views that open a URL. The secondary
 * constructor stores the program in the argument bundle. The lenderPorgramList getter reads it
 * back on each access, and onCreateView fills the inflated layout from it. Link clicks go through
 * openURl, which passes the address through Validation.checkUrl and starts a view intent.
 */
package com.app.optimizer

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.app.optimizer.retrofit.model.Datum
import com.app.optimizer.utils.Validation

class DetailFragment() : Fragment() {
    // The program travels in the arguments, so the framework can create this fragment again after
    // a rotation or a process restore.
    constructor(lenderPorgramList: Datum) : this() {
        arguments = Bundle().apply { putSerializable("lenderPorgramList", lenderPorgramList) }
    }
    /**
     * Deserialised on every access. With no arguments the !! throws, and inside onCreateView that
     * exception is caught, so the layout comes back unfilled.
     */
    private val lenderPorgramList: Datum get() = arguments!!.getSerializable("lenderPorgramList") as Datum

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.detail_fragment, container, false)
        // A failure at any step is only printed, and the view is still returned with the fields
        // that were set before it.
        try {
            view.findViewById<TextView>(R.id.smallNameTv).text = lenderPorgramList.customLenderName
            view.findViewById<TextView>(R.id.fullNameTv).text = lenderPorgramList.lender_name
            view.findViewById<TextView>(R.id.loanDesc).text = lenderPorgramList.loan_type + "\n" + lenderPorgramList.description
            // "NA" marks a lender without a web link
            if (lenderPorgramList.web_url.isNotEmpty() && lenderPorgramList.web_url != "NA") {
                if (lenderPorgramList.android_url.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.url_A).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.url_A).setOnClickListener { openURl(lenderPorgramList.android_url) }
                }
                view.findViewById<TextView>(R.id.url).setOnClickListener { openURl(lenderPorgramList.web_url) }
            } else {
                // Without a usable web link, url_A appears only if android_url is set; otherwise
                // url shows application_method as its text and gets no click handler.
                if (lenderPorgramList.android_url.isNotEmpty()) {
                    view.findViewById<TextView>(R.id.url_A).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.url_A).setOnClickListener { openURl(lenderPorgramList.android_url) }
                } else
                    view.findViewById<TextView>(R.id.url).text = lenderPorgramList.application_method
            }

            // The deferment label and value are shown or hidden together, so an empty def leaves
            // no bare label.
            if (lenderPorgramList.def.isNotEmpty()) {
                view.findViewById<TextView>(R.id.defer_special_value).text = lenderPorgramList.def
                view.findViewById<TextView>(R.id.defer_special_value).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.deferment_special_tv).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.defer_special_value).visibility = View.GONE
                view.findViewById<TextView>(R.id.deferment_special_tv).visibility = View.GONE


            }
            // For interest 5.5, term 60 and amountForMonth 120 this reads "5.5% APR", "60 Months"
            // and "$120 Month" on three lines.
            view.findViewById<TextView>(R.id.otherdetails).text = lenderPorgramList.interest + "% APR" + "\n" +
                    lenderPorgramList.term + " Months" + "\n" + "$" + lenderPorgramList.amountForMonth + " Month"
            view.findViewById<TextView>(R.id.code).text = lenderPorgramList.code

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    private fun openURl(string: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Validation.checkUrl(string))))
    }
}
