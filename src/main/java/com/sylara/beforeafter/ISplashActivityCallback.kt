/*
 * Lets a hosted fragment ask the splash activity for the subscribe screen.
 */
package com.sylara.beforeafter

interface ISplashActivityCallback {
    fun showSubscribe()
}
