/*
 * Application entry point; its Hilt annotation makes it the dependency-injection root.
 */
package com.sylara.beforeafter

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

}
