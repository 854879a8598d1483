/*
 * Gives access to one private SharedPreferences file, named by Constants.SHARED_PREF_KEY, and
 * setters for Int and Boolean values.
 */
package com.sylara.beforeafter.utils

import android.content.Context
import android.content.SharedPreferences
import com.sylara.beforeafter.Constants

object PrefManager {

    fun customPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(Constants.SHARED_PREF_KEY, Context.MODE_PRIVATE)

    fun set(prefs: SharedPreferences, key: String, value: Int) {
        // apply writes to disk in the background, but later reads see the new value at once.
        prefs.edit().putInt(key, value).apply()
    }

    fun set(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
