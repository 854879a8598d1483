package com.sylara.beforeafter

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the Hilt_App base class from this annotation, enabling injection app-wide.
 */
@HiltAndroidApp
class App : Hilt_App() {

}
