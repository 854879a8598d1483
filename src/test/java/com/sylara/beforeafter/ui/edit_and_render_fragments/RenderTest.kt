/*
 * Robolectric tests of the render screen for a project with a red photo first and a blue photo
 * second. The tests start a render from the editor, follow it through the view model's
 * RenderViewState, and take the newest file in the external cache as the result. In these tests
 * the video file is a run of JPEG images, followed by the song's bytes when a song is chosen, so
 * frames are found by their JPEG start and end markers. The tests also cover saving without a
 * subscription, saving with has_subscribe set, deleting renders when the editor is left, and
 * backing out before a render starts.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.codemybrainsout.ratingdialog.RatingDialog
import com.sylara.beforeafter.MainActivity
import com.sylara.beforeafter.R
import com.sylara.beforeafter.app
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.domain.render.RenderViewState
import com.sylara.beforeafter.idle
import com.sylara.beforeafter.photo
import com.sylara.beforeafter.utils.PrefManager
import com.sylara.beforeafter.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RenderTest {
    private lateinit var act: MainActivity
    /**
     * The Night Drive file from the stub storage. Its bytes are expected at the end of a video
     * rendered with this song.
     */
    private val song = File("stubs/data/firebase-storage/music/Electro/Night_Drive.m4a")

    @Before
    fun setUp() {
        act = openNewProject(photo("red", Color.RED), photo("blue", Color.BLUE))
    }

    @After
    fun tearDown() = Glide.tearDown()

    private fun <T : View> v(id: Int) = act.findViewById<T>(id)
    /**
     * The id of the current navigation destination. The !! throws if there is none.
     */
    private fun destination() = Navigation.findNavController(act, R.id.nav_host_fragment).currentDestination!!.id

    /** Waits for the render that the render screen starts, and gives the newest video file. */
    private fun rendered(): File {
        // Waiting for RenderInProcess first keeps a complete state left over from an earlier
        // render from counting as this one. The whole render is given up to 60 s.
        waitUntil { act.viewModel().state.value is RenderViewState.RenderInProcess }
        waitUntil(60_000) { act.viewModel().state.value is RenderViewState.RenderIsComplete }
        idle(600)
        // Render files are named by a number plus ".mp4", and the largest number is taken as the
        // newest. toLong throws on any other file name in this folder.
        return app.externalCacheDir!!.listFiles()!!.maxBy { it.name.removeSuffix(".mp4").toLong() }
    }

    /** The centre colour of each JPEG frame that the encoder stand-in wrote, up to the file's end or the song. */
    private fun frameCentres(video: ByteArray): List<Int> {
        val centres = mutableListOf<Int>()
        var start = 0
        // Each frame runs from an FF D8 marker to the next FF D9. Scanning stops at the file's end
        // or at the first byte that does not start a frame, such as the start of appended audio.
        while (start + 1 < video.size && video[start] == 0xFF.toByte() && video[start + 1] == 0xD8.toByte()) {
            var end = start + 2
            while (!(video[end] == 0xFF.toByte() && video[end + 1] == 0xD9.toByte())) end++
            val frame = BitmapFactory.decodeByteArray(video, start, end + 2 - start, BitmapFactory.Options().apply { inSampleSize = 8 })
            centres += frame.getPixel(frame.width / 2, frame.height / 2)
            start = end + 2
        }
        return centres
    }

    /**
     * Each RGB channel must be within 39 of the expected colour, to allow for JPEG loss. For
     * example, (230, 20, 10) counts as red.
     */
    private fun near(color: Int, expected: Int) = listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(color) - it(expected)) < 40 }

    @Test
    fun aRenderEndsAt100WithTheFramesAndSaveUnpaidOpensTheSubscribeScreen() {
        v<View>(R.id.render_button).performClick()
        val video = rendered()

        assertEquals(100, act.viewModel().completePercent.value)
        val bytes = video.readBytes()
        val centres = frameCentres(bytes)
        // At least 900 frames. Without a song, the file ends on the last frame's FF D9.
        assertTrue(centres.size >= 900)
        assertEquals(listOf(0xFF.toByte(), 0xD9.toByte()), bytes.takeLast(2))
        assertTrue(near(centres.first(), Color.RED))
        // The first frame shows the first photo and some later frame shows the second, so the wipe
        // appears in the video.
        assertTrue(centres.any { near(it, Color.BLUE) })
        assertTrue(ShadowDialog.getLatestDialog() is RatingDialog && ShadowDialog.getLatestDialog().isShowing)
        assertEquals(PlayAnimationState.Start, act.viewModel().playAnimationState.value)

        ShadowDialog.getLatestDialog().dismiss()
        v<View>(R.id.save_btn).performClick()
        idle()
        // Saving without has_subscribe opens the subscribe screen and does not save.
        assertEquals(R.id.subscribeFragment, destination())
        act.onBackPressedDispatcher.onBackPressed()
        // Coming back from the subscribe screen runs a new render, and the render screen keeps its
        // render button hidden.
        rendered()
        assertEquals(View.GONE, v<View>(R.id.render_button).visibility)
    }

    @Test
    fun aRenderWithASongEndsWithItsAudioAndSavePaidCopiesAndOpensTheVideo() {
        // A Song with a local path to the stub file is set straight on the view model.
        act.viewModel().setSelectedSong(Song("Night Drive", "Electro", localPath = song.path, storagePath = ""))
        v<View>(R.id.render_button).performClick()
        val rendered = rendered()
        val video = rendered.readBytes()

        assertTrue(frameCentres(video).size >= 900)
        // The last song.length() bytes of the video are the song file itself.
        assertEquals(song.readBytes().toList(), video.takeLast(song.length().toInt()))

        // commit writes the preference before save is pressed, so the save sees it.
        PrefManager.customPrefs(app).edit().putBoolean("has_subscribe", true).commit()
        v<View>(R.id.save_btn).performClick()
        idle()
        // The saved copy is the only file in Pictures/BeforeAfter and matches the render exactly.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BeforeAfter").listFiles()!!.single()
        assertEquals(video.toList(), saved.readBytes().toList())
        // Saving with has_subscribe then opens the copy in a video viewer.
        val viewer = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("video/mp4", viewer.type)
        assertTrue(viewer.data.toString().endsWith(saved.name))

        act.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.EditFragment, destination())
        assertEquals(View.VISIBLE, v<View>(R.id.render_button).visibility)

        // A second render is saved too; leaving the editor keeps the saved copies and drops the renders.
        v<View>(R.id.render_button).performClick()
        val second = rendered()
        v<View>(R.id.save_btn).performClick()
        idle()
        // Each saved render adds one file to the folder.
        assertEquals(2, saved.parentFile!!.listFiles()!!.size)
        act.onBackPressedDispatcher.onBackPressed()
        idle()
        v<View>(R.id.back_button).performClick()
        idle()
        assertEquals(2, saved.parentFile!!.listFiles()!!.size)
        // Leaving the editor deletes both render files from the cache and keeps the saved copies.
        assertFalse(rendered.exists() || second.exists())
    }

    @Test
    fun leavingTheRenderScreenAtOnceStartsNoRender() {
        v<View>(R.id.render_button).performClick()
        idle(100)
        // Going back after 100 ms leaves the render state null, so no render began.
        act.onBackPressedDispatcher.onBackPressed()
        idle(600)
        assertEquals(R.id.EditFragment, destination())
        assertEquals(null, act.viewModel().state.value)
    }
}
