/*
 * Robolectric tests that drive the editor for a new project made from two one-colour photos, red
 * first and blue second. Each test starts from openNewProject, which returns only once the red
 * photo fills the centre of the image container. The helpers tap list rows, release seek bars and
 * draw the container offscreen to read single pixels. The tests check that format, transition,
 * speed, line and corner settings are saved when leaving and come back on reopening, that the
 * preview wipes one photo into the other, and that swapping and the photo editor replace the right
 * photo.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sylara.beforeafter.MainActivity
import com.sylara.beforeafter.R
import com.sylara.beforeafter.app
import com.sylara.beforeafter.di.RoomModule
import com.sylara.beforeafter.domain.ProjectsRepository
import com.sylara.beforeafter.idle
import com.sylara.beforeafter.photo
import com.sylara.beforeafter.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditFragmentTest {
    /**
     * The tests read stored projects through a repository over the database that RoomModule
     * provides. stored() calls single(), so each test must end up with exactly one project or the
     * read throws.
     */
    private val repository = ProjectsRepository(RoomModule().provideRoomDataBase(app))
    /**
     * Set by openNewProject. Any helper called before that throws, since the field is lateinit.
     */
    private lateinit var act: MainActivity
    /**
     * photo gives a Uri to a one-colour image. The stored project keeps its toString form, which
     * the expected list compares against.
     */
    private val red = photo("red", Color.RED)
    private val blue = photo("blue", Color.BLUE)

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Advances the clock in 16 ms steps, so animators see frame-sized ticks. Integer division
     * drops the remainder: play(1000) runs 62 steps, which is 992 ms.
     */
    private fun play(ms: Int) = repeat(ms / 16) { idle(16) }
    private fun <T : View> v(id: Int) = act.findViewById<T>(id)
    private fun vm() = act.viewModel()
    private fun tap(list: Int, position: Int) {
        // The wait lets the RecyclerView lay out its rows. findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, and the !! then throws.
        idle(600)
        v<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }
    /**
     * Setting progress in code fires no touch callbacks. The listener's onStopTrackingTouch is
     * called through the shadow so the code that reacts on release runs.
     */
    private fun seek(id: Int, progress: Int) = v<SeekBar>(id).let {
        it.progress = progress
        shadowOf(it).onSeekBarChangeListener.onStopTrackingTouch(it)
        idle()
    }
    /**
     * The ConstraintLayout ratio string of the container, such as "4:5".
     */
    private fun ratio() = (v<View>(R.id.imagesDimensionContainer).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
    /**
     * Room queries run on the IO dispatcher and block the test until they finish.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { repository.getAllProjects() }.single()

    /**
     * Draws the container at its current size into a new bitmap. createBitmap throws on a zero
     * width or height, so call this only after layout.
     */
    private fun drawn() = v<ViewGroup>(R.id.imagesDimensionContainer).let {
        Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).apply { it.draw(Canvas(this)) }
    }
    /**
     * Takes fractional coordinates. On a 720 px wide drawing, x = 0.25 reads column 180.
     */
    private fun shown(x: Float, y: Float) = drawn().run { getPixel((width * x).toInt(), (height * y).toInt()) }

    private fun openNewProject() {
        act = openNewProject(red, blue)
        // A red centre means the first photo has finished loading and is drawn in front.
        waitUntil { shown(0.5f, 0.5f) == Color.RED }
    }

    @Test
    fun settingsAreStoredOnLeavingAndRestoredOnReopening() {
        openNewProject()
        // Under the first edit tab the sub-list holds formats. Index 3 gives the 4:5 ratio.
        tap(R.id.edit_sub_list, 3)
        assertEquals("4:5", ratio())
        // The edit_list tab positions used here are: 1 for transitions, 2 for speed, 4 for line
        // width, 5 for line colour and 6 for corner radius.
        tap(R.id.edit_list, 1)
        tap(R.id.edit_sub_list, 5)
        tap(R.id.edit_list, 2)
        // The speed bar is released at 9, yet the expected stored speed is 2. The bar value and
        // the stored value are not the same number.
        seek(R.id.speed_seek_bar, 9)
        tap(R.id.edit_list, 4)
        seek(R.id.line_width_seek_bar, 12)
        tap(R.id.edit_list, 5)
        // Reads the fill colour of the first two colour circles from their GradientDrawable.
        val circles = (0..1).map { (v<RecyclerView>(R.id.edit_sub_list).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.iconColor).drawable as GradientDrawable).color!!.defaultColor }
        assertEquals(app.resources.getIntArray(R.array.edit_colors).take(2), circles)
        // Picks the third colour, which becomes the expected pink below.
        tap(R.id.edit_sub_list, 2)
        tap(R.id.edit_list, 6)
        seek(R.id.rounded_corners_seek_bar, 30)
        val pink = app.resources.getIntArray(R.array.edit_colors)[2]
        // The order matches the columns that settings() reads: first photo, second photo, format,
        // transition, speed, line width, line colour and corner radius.
        val expected = listOf(red.toString(), blue.toString(), 3, 5, 2, 12f, pink, 30)
        fun settings() = stored().run { listOf(first_photo_uri, second_photo_uri, format, transition, speed, line_width, line_color, rounded_corners_radius) }

        v<View>(R.id.back_button).performClick()
        // Saving happens after the click and off the main thread, so the test polls the database.
        waitUntil { settings() == expected }
        waitUntil { v<RecyclerView>(R.id.projects_list).childCount == 1 }
        v<RecyclerView>(R.id.projects_list).getChildAt(0).performClick()
        // The restored format reaching the view model shows that reopening has loaded the project.
        // The wait that follows lets the container take the restored ratio.
        waitUntil { vm().selectedFormatItem.value == 3 }
        idle(600)
        assertEquals("4:5", ratio())
        assertEquals(listOf(5, 2, 30), vm().run { listOf(selectedTransitionItem.value, selectedSpeedValue.value, roundedCornersRadius.value) })
        // The preview draws the restored line: 12 px wide, in the chosen colour.
        v<View>(R.id.play_animation).performClick()
        play(1000)
        // Counts every pixel equal to the chosen pink. More than 500 means the line was drawn in
        // that colour.
        assertTrue(drawn().run { IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) } }.count { it == pink } > 500)
    }

    @Test
    fun playTransitionsStopAndCollapseRunThePreviewThatWipesOnePhotoIntoTheOther() {
        openNewProject()
        // Format 4, picked under the first tab.
        tap(R.id.edit_sub_list, 4)
        v<View>(R.id.play_animation).performClick()
        play(1500)
        assertEquals(View.VISIBLE, v<View>(R.id.stop_animation).visibility)
        // After 1.5 s the left quarter shows the second photo and the right quarter shows the
        // first, so the wipe is partway across.
        assertEquals(listOf(Color.BLUE, Color.RED), listOf(shown(0.25f, 0.5f), shown(0.75f, 0.5f)))
        tap(R.id.edit_list, 1)
        // Transition 3 splits along the other axis: blue on top, red below.
        tap(R.id.edit_sub_list, 3)
        play(1500)
        assertEquals(listOf(Color.BLUE, Color.RED), listOf(shown(0.5f, 0.25f), shown(0.5f, 0.75f)))

        v<View>(R.id.stop_animation).performClick()
        idle()
        assertEquals(PlayAnimationState.Stop, vm().playAnimationState.value)
        // The container height with the bottom sheet expanded. It is the baseline for the collapse
        // check.
        val expanded = v<View>(R.id.imagesDimensionContainer).height
        // Collapsing the sheet restarts playback, which the tests check through the Start state,
        // and gives the container more height.
        BottomSheetBehavior.from(v<View>(R.id.bottom_sheet)).state = BottomSheetBehavior.STATE_COLLAPSED
        play(1500)
        assertEquals(PlayAnimationState.Start, vm().playAnimationState.value)
        assertEquals(listOf(Color.BLUE, Color.RED), listOf(shown(0.5f, 0.25f), shown(0.5f, 0.75f)))
        assertTrue(v<View>(R.id.imagesDimensionContainer).height > expanded)
    }

    @Test
    fun swapPutsTheOtherPhotoInFrontAndTheEditorReplacesIt() {
        openNewProject()
        // After the swap the blue second photo is in front.
        v<View>(R.id.change_image_right).performClick()
        play(1000)
        assertEquals(Color.BLUE, shown(0.5f, 0.5f))

        v<View>(R.id.edit_image_left).performClick()
        // The edit button starts PhotoEditorActivity for a result. Its SOURCE extra is a file of
        // the photo now in front, which is blue.
        val request = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(PhotoEditorActivity::class.java.name, request.component!!.className)
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(request.getParcelableExtra<Uri>(PhotoEditorActivity.SOURCE)!!.path).getPixel(0, 0))
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, request).setup().get()
        (editor.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        shadowOf(act).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle()
        // The first photo is untouched, while the second photo, the one in front after the swap,
        // now holds the editor's output Uri.
        assertEquals(red, vm().firstPhoto.value)
        assertEquals(EditorSDKResult(shadowOf(editor).resultIntent).resultUri, vm().secondPhoto.value)
    }
}
