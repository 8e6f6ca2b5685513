/*
 * Builds an alert dialog that lists the given options. A tap reports the option's index and text,
 * while Cancel dismisses the dialog and then calls onCancel.
 */
package app.talvivex.scoot.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * ListDialog 类
 */
object ListDialog {

    interface ListDialogListener {
        fun onItemClick(position: Int, item: String)

        fun onCancel()
    }

    fun show(context: Context, title: String?, listener: ListDialogListener?, vararg options: String) {
        val builder = AlertDialog.Builder(context)
        if (title != null) {
            // The title is set only when something other than spaces or control characters
            // remains, though the untrimmed title is the one shown.
            val trimmedTitle = title.trim { it <= ' ' }
            if (trimmedTitle.length > 0) builder.setTitle(title)
        }
        builder.setItems(options, DialogInterface.OnClickListener { di, which ->
            listener?.onItemClick(which, options[which])
        })
        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialogInterface, i ->
            dialogInterface.dismiss()
            listener?.onCancel()
        })
        val dialog = builder.create()
        dialog.show()
    }
}
