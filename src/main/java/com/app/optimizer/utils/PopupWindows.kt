package com.app.optimizer.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.app.optimizer.R

object PopupWindows {
    /*
 * question popup window
 */
    fun CreateCustomQuestionPopupWindow(context: Context, anchor: LinearLayout) {
        // Shows R.layout.popup over the whole window. anchor only gives showAtLocation its window.
        val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent the root's own layout params are dropped, so the size comes from the
        // PopupWindow constructor.
        val popupView = layoutInflater.inflate(R.layout.popup, null)
        val popupWindow = PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // The layout must contain icCloseIv. Otherwise the lookup fails, and without this listener
        // the popup has no close control.
        val btnDismiss = popupView.findViewById<ImageView>(R.id.icCloseIv)
        btnDismiss.setOnClickListener { popupWindow.dismiss() }
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }
}
