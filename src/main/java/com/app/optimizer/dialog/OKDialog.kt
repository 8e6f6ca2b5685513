/*
 * Shows alert dialogs with a single OK button. The two BaseView overloads pass an OK press to an
 * optional View.OnClickListener. The second of these also blocks user cancellation and attaches a
 * cancel listener. The Context overload resolves its title from a string resource and simply
 * dismisses on OK.
 */
package com.app.optimizer.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.app.optimizer.BaseView

object OKDialog {
    fun show(baseView: BaseView, title: String, message: String, okListener: View.OnClickListener?)
    {
        val builder1 = AlertDialog.Builder(baseView.context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK") { dialogInterface, i ->
                    if (okListener != null) {

                        // The listener gets a newly created View from the same context, not the
                        // dialog's button, so it cannot tell the source from the view.
                        okListener.onClick(View(baseView.context))

                    }

                }

        
        builder1.show();

    }

    fun show(baseView: BaseView, title:String, message:String, okListener: View.OnClickListener?, cancelListener: DialogInterface.OnCancelListener)
    {
        val builder1 = AlertDialog.Builder(baseView.context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK") { dialogInterface, i ->
                    if (okListener != null) {

                        okListener.onClick(View(baseView.context))

                    }

                }

        // A non-cancelable dialog ignores back presses and outside taps, so cancelListener runs
        // only when the dialog is cancelled in code.
        builder1.setCancelable(false)
        builder1.setOnCancelListener(cancelListener)
        builder1.show();
    }

    /**
     * titleResId must be a string resource id. An unknown id makes getString throw.
     */
    fun show(context: Context, titleResId: Int, message: String) {
        val builder1 = AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(titleResId))
                .setMessage(message)
                .setPositiveButton("OK") { dialogInterface, i ->
                    dialogInterface.dismiss()
                }

        builder1.show()
    }
}
