/*
 * The file operations FileUtils provides behind an interface: view snapshots, file copies and
 * opening a saved video.
 */
package com.sylara.beforeafter.utils

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import java.io.File

interface IFileUtils {

    fun convertViewToBitmap(view: View): Bitmap

    fun copy(from: File, to: File)

    fun openFile(path: String, activity: Activity)
}
