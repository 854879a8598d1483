package com.sylara.beforeafter.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.sylara.beforeafter.host.MediaHost
import com.sylara.beforeafter.host.MusicSearchServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start. Robolectric is its host: it launches the App class and the launcher activity that
 * the manifest names, as a device would, lets the splash run its course and saves a picture of the
 * screen reached.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = MusicSearchServer(File("stubs/data"))
        server.start(0)
        // These must be set before runClasses, because the app runs inside this same JVM and reads
        // the properties there.
        System.setProperty("music.api.url", server.url())
        System.setProperty("connection.check.host", "127.0.0.1")
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        // Exits with 0 only when every test passed, so a script can check the result.
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * NATIVE graphics mode draws real pixels, so the saved picture is not blank. The qualifiers give a
 * 360x640 dp screen, which is 720x1280 px at xhdpi (2x).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRun {
    @Test
    fun launch() {
        MediaHost.install()
        val context = RuntimeEnvironment.getApplication()
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity
        // Each pass builds the activity named by the current intent, lets it run, and then follows
        // the intent that activity started. The loop ends at the first activity that starts none,
        // and that activity is pictured.
        do {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Three seconds of looper time lets delayed steps, such as the splash's timer, run
            // before the code checks for a next activity.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            intent = shadowOf(activity).nextStartedActivity ?: break
        } while (true)
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The start.picture property overrides the default target/start.png, and mkdirs creates
        // any missing folders.
        val file = File(System.getProperty("start.picture", "target/start.png")).absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${activity.javaClass.simpleName} shown; picture saved: $file")
    }
}
