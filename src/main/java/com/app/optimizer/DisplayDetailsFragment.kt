/*
 * Shows one or two lender program details as child fragments, with a back button that hands off to
 * MainActivity. ListAdapter.isSingleDetail picks the mode, and ListFragment's static entries
 * supply the programs. Each DetailFragment is placed by a replace transaction into its own
 * container.
 */
package com.app.optimizer

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout

import com.app.optimizer.adapter.ListAdapter

class DisplayDetailsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.display_details_fragment, container, false)

        // The cast requires the host activity to be MainActivity; any other host throws when the
        // button is tapped.
        view.findViewById<Button>(R.id.backBtn).setOnClickListener{
            (activity as MainActivity).onBackPressed()
        }

        // A single detail needs only lenderPorgramList1; otherwise both static entries must be set
        // before this view is created, or the !! throws. A restored screen keeps the detail
        // fragments that it had.
        if (ListAdapter.isSingleDetail) {
            if (savedInstanceState == null) replaceFragmentFirst(DetailFragment(ListFragment.lenderPorgramList1!!))
            // Hidden in single mode, also after a restore, so only the first container shows.
            view.findViewById<RelativeLayout>(R.id.containerItemTwo).visibility = View.GONE
        } else if (savedInstanceState == null) {
            replaceFragmentFirst(DetailFragment(ListFragment.lenderPorgramList1!!))
            replaceFragmentSecond(DetailFragment(ListFragment.lenderPorgramList2!!))
        }
        return view
    }

    /**
     * Replace keeps at most one child in the container. Commit is scheduled, so the detail appears
     * after the transaction runs, not before onCreateView returns.
     */
    private fun replaceFragmentFirst(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.activity_start, R.anim.activity_stop)
                .replace(R.id.containerItemOne, fragment)
                .commit()

    }
    private fun replaceFragmentSecond(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.activity_start, R.anim.activity_stop)
                .replace(R.id.containerItemTwo, fragment)
                .commit()

    }
}
