/*
 * Holds one edit option's icon and name, plus a checked flag that can change.
 */
package com.sylara.beforeafter.domain.models

import android.graphics.drawable.Drawable

data class EditItem(
    val icon: Drawable,
    val name: String,
    var isChecked: Boolean = false,
)
