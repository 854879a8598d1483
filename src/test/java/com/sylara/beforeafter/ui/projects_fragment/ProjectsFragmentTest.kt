/*
 * Robolectric tests of the projects list on the main screen. Projects are put straight into Room
 * before MainActivity launches. store writes a 40 by 40 PNG of one colour and saves a project that
 * uses that file for both photos at a given date; when the colour is null, no file is written. The
 * tests check newest-first order, the two-column grid, the image-not-found fallback, opening the
 * tapped project, deleting through the long-press popup menu, and a delete that fails after the
 * table is dropped.
 */
package com.sylara.beforeafter.ui.projects_fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sylara.beforeafter.MainActivity
import com.sylara.beforeafter.R
import com.sylara.beforeafter.app
import com.sylara.beforeafter.data.local_storage.AppDataBase
import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject
import com.sylara.beforeafter.di.RoomModule
import com.sylara.beforeafter.domain.ProjectsRepository
import com.sylara.beforeafter.idle
import com.sylara.beforeafter.ui.edit_and_render_fragments.viewModel
import com.sylara.beforeafter.utils.PrefManager
import com.sylara.beforeafter.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProjectsFragmentTest {
    /**
     * Kept as a field so the failure test can reach its open helper and drop the table.
     */
    private val db: AppDataBase = RoomModule().provideRoomDataBase(app)
    private val repository = ProjectsRepository(db)
    private lateinit var act: MainActivity

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * The id is given, so ids() can be checked exactly. The PNG is lossless at quality 100, so the
     * centre pixel is exactly the colour. A null colour leaves the Uri pointing at no file.
     */
    private fun store(id: Int, date: Long, color: Int?): String {
        val f = File(app.filesDir, "p$id.png")
        if (color != null) f.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val uri = Uri.fromFile(f).toString()
        runBlocking(Dispatchers.IO) {
            repository.saveProject(BeforeAfterProject(id, uri, uri, 0, 0, 3, 0, 0f, Color.WHITE, null, null, date))
        }
        return uri
    }
    private fun ids() = runBlocking(Dispatchers.IO) { repository.getAllProjects().map { it.project_id } }
    private fun launch() {
        PrefManager.set(PrefManager.customPrefs(app), "is_first_launch", 1)
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }
    private fun list() = act.findViewById<RecyclerView>(R.id.projects_list)
    private fun pixel(cell: Int) = ((list().getChildAt(cell).findViewById<ImageView>(R.id.preview).drawable as BitmapDrawable)
        .bitmap).let { it.getPixel(it.width / 2, it.height / 2) }
    /**
     * A long press opens a popup window. The first ListView found in it is clicked at item 0, the
     * entry these tests use to delete.
     */
    private fun deleteCell(cell: Int) {
        list().getChildAt(cell).performLongClick()
        val content = shadowOf(app).latestPopupWindow.contentView
        fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(content)!!.performItemClick(null, 0, 0)
    }
    private fun shows(text: String): Boolean {
        fun has(v: View): Boolean = (v is TextView && v.text == text) || (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
        return has(act.window.decorView)
    }

    @Test
    fun listsNewestFirstInTwoColumnsAndOpensTheTappedProject() {
        store(1, 100, Color.RED)
        val newest = store(2, 300, Color.BLUE)
        store(3, 200, Color.GREEN)
        store(4, 50, null)
        launch()
        // The cells are ordered by date, newest first: project 2 (300) is blue, 3 (200) is green,
        // 1 (100) is red and 4 (50) has no file.
        waitUntil { list().childCount == 4 && pixel(0) == Color.BLUE && pixel(1) == Color.GREEN && pixel(2) == Color.RED }
        val notFound = BitmapFactory.decodeResource(app.resources, R.drawable.image_not_found)
        // Project 4's file does not exist, so its cell shows the image_not_found drawable,
        // compared by its centre pixel.
        assertEquals(notFound.getPixel(notFound.width / 2, notFound.height / 2), pixel(3))
        // The second cell is to the right of the first, and the third returns to the first cell's
        // left edge, so the grid has two columns.
        assertTrue(list().getChildAt(1).left > list().getChildAt(0).left)
        assertEquals(list().getChildAt(0).left, list().getChildAt(2).left)

        // Taps within 500 ms of the clock's start are ignored as double taps.
        idle(1000)
        list().getChildAt(0).performClick()
        idle()
        val nav = Navigation.findNavController(act, R.id.nav_host_fragment)
        assertEquals(R.id.EditFragment, nav.currentDestination?.id)
        // The editor receives PROJECT_ID 2, the newest project, which fills the first cell.
        assertEquals(2, nav.currentBackStackEntry?.arguments?.getInt(ProjectsFragment.PROJECT_ID))
        val shared = act.viewModel()
        // store gave project 2 the same Uri for both photos, so both view model photos equal it.
        waitUntil { shared.firstPhoto.value?.toString() == newest }
        assertEquals(newest, shared.secondPhoto.value.toString())
    }

    @Test
    fun deleteFromTheMenuRemovesCellsAndShowsTheEmptyViewAfterTheLast() {
        store(1, 100, Color.RED)
        store(2, 200, Color.BLUE)
        launch()
        waitUntil { list().childCount == 2 }
        assertEquals(View.GONE, act.findViewById<View>(R.id.empty_view).visibility)
        // Cell 0 holds project 2 (date 200), so only project 1 is left.
        deleteCell(0)
        waitUntil { list().childCount == 1 }
        assertEquals(listOf(1), ids())
        deleteCell(0)
        waitUntil { list().childCount == 0 }
        assertEquals(emptyList<Int>(), ids())
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun failedDeleteShowsTheErrorAndKeepsTheCell() {
        store(1, 100, Color.RED)
        launch()
        waitUntil { list().childCount == 1 }
        // With the table dropped, the delete query fails. The error text appears and the cell
        // stays.
        db.openHelper.writableDatabase.execSQL("DROP TABLE " + BeforeAfterProject.TABLE_NAME)
        deleteCell(0)
        waitUntil { shows(act.getString(R.string.delete_project_error)) }
        assertEquals(1, list().childCount)
    }
}
