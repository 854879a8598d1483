package com.sylara.beforeafter.ui.edit_and_render_fragments

/**
 * Callback through which rendering progress reaches a dialog as an integer percent.
 */
interface RenderDialogCallback {
    fun updatePercent(percent: Int)
}
