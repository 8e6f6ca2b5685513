/*
 * Inflates the check-parameter screen and connects its back button to the host activity's back
 * handling.
 */
package com.app.optimizer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

class CheckParameterFragment: BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val baseView = inflater.inflate(R.layout.check_parameter_fragment, container, false)
        // Each click runs the host's onBackPressed twice in a row, and the cast throws if the host
        // is not a MainActivity.
        baseView.findViewById<Button>(R.id.backBtn).setOnClickListener {
            (activity as MainActivity).onBackPressed()
            (activity as MainActivity).onBackPressed()
        }
        return baseView
    }
}
