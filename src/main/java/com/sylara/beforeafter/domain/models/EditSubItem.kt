/*
 * Holds an icon-only sub-option with a changeable checked flag and a color marker.
 */
package com.sylara.beforeafter.domain.models

import android.graphics.drawable.Drawable

data class EditSubItem(
    val icon: Drawable,
    var isChecked: Boolean = false,
    val isColor: Boolean = false
)
