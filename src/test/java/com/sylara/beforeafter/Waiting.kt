// Test helper: the app under Robolectric, its main looper run on, and photos to pick.
package com.sylara.beforeafter

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper on, 50 ms at a time, until the condition holds; fails after that many tries. */
fun waitUntil(tries: Int = 400, condition: () -> Boolean) {
    repeat(tries) {
        idle()
        if (condition()) return
        Thread.sleep(5)
    }
    throw AssertionError("timed out")
}

fun photo(name: String, color: Int): Uri = Uri.fromFile(File(app.filesDir, "$name.png").apply {
    outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
})
