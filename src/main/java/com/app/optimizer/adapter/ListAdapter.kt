/*
 * Lists lender programs by name in a RecyclerView and lets the user tick at most two of them. The
 * checked positions live in two slots, with -1 marking an empty slot, and each change to a slot is
 * reported as the pair through the listener set by onBoxSeleted. A tap on a row outside the
 * checkbox goes to OnClickItem with that row's position. The slots survive view recycling because
 * each bind restores the box from them.
 */
package com.app.optimizer.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import com.app.optimizer.R
import com.app.optimizer.retrofit.model.Datum

class ListAdapter(val context: Context?, val drawerList: MutableList<Datum>, val onClickItem: OnClickItem) : RecyclerView.Adapter<ListAdapter.ViewHolder>() {
    companion object {
        var isSingleDetail = false
    }

    /**
     * Number of filled slots, kept between 0 and 2 by the checks below.
     */
    private var count = 0
    /**
     * Checked row positions, or -1 when empty; a new check fills the first slot when it is free,
     * else the second.
     */
    private var checkSelectedPosition1 = -1
    private var checkSelectedPosition2 = -1
    private var onCheckBoxSelected: OnCheckBoxSeleted? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_row, parent, false))
    }

    override fun getItemCount(): Int {
        return drawerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A recycled box takes this row's state before the row's listener is set, so binding
        // counts nothing.
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = position == checkSelectedPosition1 || position == checkSelectedPosition2
        // At most two rows may be checked at the same time
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                if (count < 2) {
                    count += 1
                    // Example: checking row 3 gives (3, -1), then row 5 gives (3, 5); unchecking
                    // row 3 gives (-1, 5), and checking row 7 then refills the first slot, giving
                    // (7, 5).
                    if (checkSelectedPosition1 == -1) {
                        checkSelectedPosition1 = position
                        if (onCheckBoxSelected != null) {
                            // The second slot is -1 until another row is checked.
                            onCheckBoxSelected!!.boxesSelected(checkSelectedPosition1, checkSelectedPosition2)
                        }
                    } else {
                        checkSelectedPosition2 = position
                        if (onCheckBoxSelected != null) {
                            onCheckBoxSelected!!.boxesSelected(checkSelectedPosition1, checkSelectedPosition2)
                        }
                    }

                } else {
                    // A third check is undone at once; this re-enters the listener with isChecked
                    // false.
                    holder.checkbox.isChecked = false
                    Toast.makeText(context, "You can't select more then two items form list !", Toast.LENGTH_LONG).show()
                }
            } else {
                // Unchecking clears the slot that holds this row and reports both slots. The
                // reverted third check holds no slot and changes nothing.
                if (position == checkSelectedPosition1 || position == checkSelectedPosition2) {
                    if (position == checkSelectedPosition1) {
                        checkSelectedPosition1 = -1
                    } else {
                        checkSelectedPosition2 = -1
                    }

                    count -= 1
                    onCheckBoxSelected?.boxesSelected(checkSelectedPosition1, checkSelectedPosition2)
                }
            }


        }

        holder.itemView.setOnClickListener {
            // Reports the position captured when this row was bound.
            onClickItem.onClick(position)
        }
        holder.name.text = drawerList[position].customLenderName
    }

    /**
     * Changes made before a listener is registered still update the slots but are not reported.
     */
    fun onBoxSeleted(onCheckBoxSeleted: OnCheckBoxSeleted) {
        this.onCheckBoxSelected = onCheckBoxSeleted
    }

    interface OnClickItem {
        fun onClick(position: Int)
    }

    interface OnCheckBoxSeleted {
        fun boxesSelected(position1: Int, position2: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.name)
        val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
    }
}
