/*
 * Requests a hosted screen makes of the main activity, from image picks to status bar, subscribe,
 * rating and back-button changes.
 */
package com.sylara.beforeafter

import android.net.Uri

interface MainActivityCallback {
    fun pickImages(
        beforeImageUri: Uri?, afterImageUri: Uri?
    )

    fun setStatusBarColor(color: Int)
    fun showSubscribe()
    fun showRateDialog()
    fun backButtonVisibility(visibility: Boolean)
}
