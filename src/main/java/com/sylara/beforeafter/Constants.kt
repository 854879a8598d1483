/*
 * Keys for the app's shared preferences file and its stored flags.
 */
package com.sylara.beforeafter

object Constants {
    const val SHARED_PREF_KEY = "shared_prefs_before_after"
    const val IS_FIRST_LAUNCH = "is_first_launch"
    const val HAS_SUBSCRIBE = "has_subscribe"
}
