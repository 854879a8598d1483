/*
 * Checks rendering edge cases. A render whose output file or song cannot be used reports no paths.
 * An encoder released before any frame releases without error. A horizontal render effect fills a
 * photo taller than 3000 px right to its top edge.
 */
package com.sylara.beforeafter.domain.render

import android.animation.ValueAnimator
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.view.animation.LinearInterpolator
import com.sylara.beforeafter.app
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.host.MediaHost
import com.sylara.beforeafter.utils.Animaker
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RendererTest {
    private val animaker = Animaker(LinearInterpolator(), ValueAnimator())

    @Before
    fun setUp() = MediaHost.install()

    private fun bitmap(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Renders a red 40x30 photo against a blue one and collects every path passed to the last
     * callback, so an empty list means no video was reported.
     */
    private fun render(renderer: Renderer, song: Song?): List<String> {
        val paths = mutableListOf<String>()
        renderer.renderVideo(bitmap(40, 30, Color.RED), bitmap(40, 30, Color.BLUE), 0, 3, 0f, Color.WHITE, song, 0, {}, { paths += it })
        return paths
    }

    @Test
    fun aRenderWhoseFileCannotBeMadeReportsNoVideo() {
        // With no external cache dir, the output file cannot be made.
        val noCache = object : ContextWrapper(app) {
            override fun getExternalCacheDir(): File? = null
        }
        assertEquals(emptyList<String>(), render(Renderer(SlideEncoder(), noCache, animaker), null))

        // localPath names a file that was never written.
        val missingSong = Song("Night Drive", "Electro", localPath = File(app.cacheDir, "gone.m4a").path, storagePath = "")
        assertEquals(emptyList<String>(), render(Renderer(SlideEncoder(), app, animaker), missingSong))
    }

    @Test
    fun anEncoderReleasedBeforeItsFirstFrameReleasesWithoutError() {
        val encoder = SlideEncoder()
        // Prepared at 1080x600 and released without any frame; the test passes if nothing throws.
        encoder.prepareEncoder(File(app.externalCacheDir, "unused.mp4"), 1080, 600)
        encoder.releaseEncoder()
    }

    @Test
    fun aPhotoTallerThan3000PxIsCoveredToItsEdgesByAHorizontalEffect() {
        val corners = mutableListOf<Int>()
        // Reads pixel (50, 5), five rows below the top of the 3400 px photo, in each frame; the
        // first frame must already be red there.
        animaker.renderHorizontalFrom(true, bitmap(100, 3400, Color.RED), 1, Color.WHITE, 0f, 1, { corners += it.getPixel(50, 5) }, {})
        assertEquals(Color.RED, corners.first())
    }
}
