/*
 * Shows the stored lender list and lets the user open one entry or compare two. A row tap or a
 * Compare press writes the chosen Datum items into the companion fields and sets
 * ListAdapter.isSingleDetail. startFragment then swaps in DisplayDetailsFragment through
 * MainActivity. The checkbox callback keeps the two picked positions in selected1 and selected2,
 * which onResume clears.
 */
package com.app.optimizer

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.app.optimizer.adapter.ListAdapter
import com.app.optimizer.retrofit.model.Datum
import com.app.optimizer.utils.SharePreferenceData

class ListFragment : BaseFragment() {

    /**
     * These are positions into listOfLender reported by the adapter, and -1 means nothing is
     * picked yet.
     */
    var selected1 = -1
    var selected2 = -1
    companion object {
        /**
         * These live in the companion object, so they outlive this fragment once it is replaced.
         */
        var lenderPorgramList1 : Datum? = null
        var lenderPorgramList2 : Datum? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.list_fragment, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // The positions the adapter reports index into this same list, so both must hold the same
        // items in the same order.
        val listOfLender : MutableList<Datum> = SharePreferenceData.getClassFilterList(context!!, "FILTERLENDER") as (MutableList<Datum>)
        val adapter = ListAdapter(context, listOfLender,object : ListAdapter.OnClickItem{
            override fun onClick(position: Int) {
                ListAdapter.isSingleDetail = true
                // A single-item view writes only the first slot.
                lenderPorgramList1 = listOfLender.get(position)
                startFragment()
            }
        })

        recyclerView.adapter = adapter

        adapter.onBoxSeleted(object : ListAdapter.OnCheckBoxSeleted{
            override fun boxesSelected(position1: Int, position2: Int) {
                selected1 = position1
                selected2 = position2
            }
        })


        view.findViewById<Button>(R.id.backBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (activity as MainActivity).onBackPressed()

            }
        })

        view.findViewById<Button>(R.id.compareBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Both positions must be set. For example, boxesSelected(0, 3) leads to items 0
                // and 3 being compared, while a single pick leaves a -1 and shows the prompt.
                if (selected1 == -1){
                    showSnackBarNoDefalutString("Please select two items.")
                }else if (selected2 == -1){
                    showSnackBarNoDefalutString("Please select two items.")
                }else{
                    ListAdapter.isSingleDetail = false

                    lenderPorgramList1 = listOfLender.get(selected1)
                    lenderPorgramList2 = listOfLender.get(selected2)
                    startFragment()
                }
            }
        })
        return view
    }

    /**
     * The activity is cast to MainActivity, so this fragment must be hosted there.
     */
    fun startFragment() {
        (activity as MainActivity).replaceFragment(DisplayDetailsFragment(),"DisplayDetailsFragment")
    }

    override fun onResume() {
        super.onResume()

        // The picks are cleared on each return, such as coming back from the detail screen, so
        // Compare needs a fresh selection.
        selected1 = -1
        selected2 =-1
    }

}
