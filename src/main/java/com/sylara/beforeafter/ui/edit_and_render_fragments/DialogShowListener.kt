package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color

/**
 * AlertDialog buttons exist only once the dialog is shown, so the positive button is coloured
 * black here.
 */
class DialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#000000"))
    }
}
