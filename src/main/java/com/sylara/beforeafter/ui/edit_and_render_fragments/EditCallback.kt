package com.sylara.beforeafter.ui.edit_and_render_fragments

/**
 * Lets the activity's render button capture the edit screen's current images before rendering.
 */
interface EditCallback {
    fun saveCurrentBitmaps()
}
