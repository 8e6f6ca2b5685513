/*
 * Shows a titled message with two labelled buttons and forwards each press to an optional
 * View.OnClickListener.
 */
package app.talvivex.scoot.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

object OkCancelDialog {
    /**
     * Both buttons close the dialog after the listener runs.
     */
    fun show(context: Context, title: String, message: String, okBtntext: String, okListener: View.OnClickListener?, cancelBtnText: String, cancelListener: View.OnClickListener?) {
        val alertDialogBuilder = AlertDialog.Builder(context)

        alertDialogBuilder.setTitle(title)
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton(okBtntext, DialogInterface.OnClickListener
        { dialog, which ->
            run {
                if (okListener != null) {
                    // The listener receives a null view because a dialog button press supplies no
                    // View, so implementations must not dereference their argument.
                    okListener.onClick(null)
                }
            }
        })
        alertDialogBuilder.setNegativeButton(cancelBtnText, DialogInterface.OnClickListener
        { dialog, which ->
            run {
                if (cancelListener != null) {
                    cancelListener.onClick(null)
                }
            }
        })
        // Builder.show creates and displays the dialog in one step and nothing is returned, so
        // callers have no handle to dismiss it themselves.
        alertDialogBuilder.show()
    }

}
