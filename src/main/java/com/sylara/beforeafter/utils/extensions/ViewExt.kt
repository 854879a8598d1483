/*
 * View helpers for visibility, fade and scale animations, margins and a short snackbar.
 */
package com.sylara.beforeafter.utils.extensions

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * setGone(true) has the same effect as setVisible(false). Both use GONE, which frees the layout
 * space, while setInvisible keeps the space.
 */
fun View.setGone(isGone: Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

fun View.setInvisible(isInvisible: Boolean) {
    visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

/**
 * Fades the alpha up from its current value; visibility stays as it is.
 */
fun View.fadeIn(duration: Long = 300) {
    animate().alpha(1f).setDuration(duration).start()
}

fun View.fadeOut(duration: Long = 300) {
    // The view stays VISIBLE at alpha 0, so it still takes up space and still receives touches.
    animate().alpha(0f).setDuration(duration).start()
}

fun View.scaleUp() {
    animate().scaleX(1f).scaleY(1f).setDuration(300).start()
}

fun View.scaleDown() {
    // Scaling to 0 likewise leaves the visibility unchanged. scaleUp brings the view back to full
    // size from whatever scale it has.
    animate().scaleX(0f).scaleY(0f).setDuration(300).start()
}

/**
 * Changes only the margins given; the view's layout params must be margin params.
 */
fun View.setMargin(
    leftMargin: Int? = null,
    topMargin: Int? = null,
    rightMargin: Int? = null,
    bottomMargin: Int? = null
) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        leftMargin ?: params.leftMargin,
        topMargin ?: params.topMargin,
        rightMargin ?: params.rightMargin,
        bottomMargin ?: params.bottomMargin
    )
    // Assigning the params back requests a new layout, so the changed margins take effect.
    layoutParams = params
}

fun View.snackbar(text: String) {
    Snackbar.make(this, text, Snackbar.LENGTH_SHORT).show()
}
