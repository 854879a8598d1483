/*
 * Converts between dp and px using the system display density, and reads display sizes from a
 * WindowManager.
 */
package com.sylara.beforeafter.utils.extensions

import android.content.res.Resources
import android.graphics.Point
import android.view.WindowManager

val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val WindowManager.windowSize: Point
    get() {
        val windowSize = Point()
        defaultDisplay.getSize(windowSize)

        return windowSize
    }

val WindowManager.screenSize: Point
    get() {
        val screenSize = Point()
        defaultDisplay.getRealSize(screenSize)

        return screenSize
    }
