/*
 * Lets a parent pause or resume one page's video playback.
 */
package com.sylara.beforeafter.ui.onboarding

interface IOnboardingItemCallback {
    fun stopPlaying()
    fun startPlaying()
}
