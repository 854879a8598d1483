package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.content.DialogInterface

/**
 * The OK button of the no-connection dialog; it only closes the dialog.
 */
object ConnectionDialogOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
