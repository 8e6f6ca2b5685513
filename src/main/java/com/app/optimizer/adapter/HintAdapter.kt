package com.app.optimizer.adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The last item is the hint ("Select State", "Select Rating", ...). getCount leaves it out, so
 * setSelection(count) shows the hint while the drop-down lists only the real choices.
 */
class HintAdapter(context: Context?, resource: Int, objects: MutableList<String>) : ArrayAdapter<String>(context!!, resource, objects) {

    override fun getCount(): Int {
        return super.getCount() - 1
    }
}
