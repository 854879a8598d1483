package com.sylara.beforeafter.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import java.io.File

class FileUtils(private val context: Context) : IFileUtils {

    /**
     * Draws the view at its laid-out size, so it must have been measured.
     */
    override fun convertViewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    override fun copy(from: File, to: File) {
        from.copyTo(to, overwrite = true)
    }

    /**
     * Shares the video through the app's FileProvider, as another app may not read a file Uri.
     */
    override fun openFile(path: String, activity: Activity) {
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", File(path))
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "video/mp4")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }

    /**
     * Copies the image behind the Uri into a file in the cache, for the photo editor.
     */
    fun getFile(uri: Uri): File {
        val file = File.createTempFile("photo", ".jpg", context.cacheDir)
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
