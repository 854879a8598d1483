/*
 * Robolectric tests of the music picker on the editor screen, run against a local
 * MusicSearchServer that serves fixtures from stubs/data. Before each test the server starts on a
 * free port, and the app is pointed at it through the music.api.url and connection.check.host
 * system properties. Setup then opens a new project and switches to edit tab 3, where the
 * add-track button is. The tests open the picker bottom sheet, take songs from the genre tab and
 * the search tab, and check the editor and the saved project. The second test changes the
 * properties to make the connection check, the search and the download fail.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.sylara.beforeafter.MainActivity
import com.sylara.beforeafter.R
import com.sylara.beforeafter.app
import com.sylara.beforeafter.di.RoomModule
import com.sylara.beforeafter.domain.ProjectsRepository
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.host.MusicSearchServer
import com.sylara.beforeafter.idle
import com.sylara.beforeafter.photo
import com.sylara.beforeafter.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MusicTest {
    /**
     * The fixtures include a firebase-storage folder. Its song files are compared byte for byte
     * with the downloads.
     */
    private val server = MusicSearchServer(File("stubs/data"))
    /**
     * Read when the test object is created, before any test changes it, so tearDown can put it
     * back.
     */
    private val storageDir = System.getProperty("firebase.storage.dir")
    private lateinit var act: MainActivity

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port. url() then gives the address the app should
        // call.
        server.start(0)
        System.setProperty("music.api.url", server.url())
        // The app's connection check uses this host. The second test sets it empty to make the
        // check fail.
        System.setProperty("connection.check.host", "127.0.0.1")
        act = openNewProject(photo("red", Color.RED), photo("blue", Color.BLUE))
        idle(600)
        // Edit tab 3 holds the song controls used below.
        act.findViewById<RecyclerView>(R.id.edit_list).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
    }

    @After
    fun tearDown() {
        server.stop()
        System.setProperty("firebase.storage.dir", storageDir)
        Glide.tearDown()
    }

    private fun <T : View> v(id: Int) = act.findViewById<T>(id)
    /**
     * Finds the picker by its tag in the child fragments of the current navigation fragment. The
     * result is null while no picker exists.
     */
    private fun sheet() = act.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        .findFragmentByTag("music_bottom_sheet") as DialogFragment?

    private fun openSheet(): Dialog {
        v<View>(R.id.add_track_button).performClick()
        // The !! calls below rely on this wait having seen the dialog shown. The idle that follows
        // lets its content lay out.
        waitUntil { sheet()?.dialog?.isShowing == true }
        idle()
        return sheet()!!.dialog!!
    }

    private fun allMusic(sheet: Dialog): RecyclerView {
        // Page 1 of the pager is the search list. The test waits up to 2000 ms for its first rows.
        sheet.findViewById<ViewPager>(R.id.pager).currentItem = 1
        return sheet.findViewById<RecyclerView>(R.id.all_music_list).also { list -> waitUntil(2000) { list.childCount > 0 } }
    }

    private fun selectWhenPlaying(sheet: Dialog, name: String, playing: () -> Boolean) {
        // The test waits for the song to load and play before pressing select, then waits until
        // the view model holds a song of that name.
        waitUntil(condition = playing)
        sheet.findViewById<View>(R.id.select_music_btn).performClick()
        waitUntil { act.viewModel().selectedSong.value?.name == name }
    }

    /**
     * The two text lines the editor shows for the selected song.
     */
    private fun shownSong() = listOf(v<TextView>(R.id.current_song).text.toString(), v<TextView>(R.id.current_song_sub).text.toString())

    @Test
    fun songsFromBothTabsReachTheEditorAndTheSavedProject() {
        var sheet = openSheet()
        val genres = sheet.findViewById<ExpandableListView>(R.id.music_genre_list)
        // The stub data holds two genres, with Electro at group index 1.
        waitUntil { genres.expandableListAdapter.groupCount == 2 }
        assertEquals("Electro", genres.expandableListAdapter.getGroup(1))
        genres.expandGroup(1)
        idle(600)
        // The row is found by its title, since the child views of an ExpandableListView include
        // group rows as well as song rows.
        val row = (0 until genres.childCount).map { genres.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.song_name)?.text == "Night Drive" }
        row.performClick()
        // The same Song object the adapter holds. Its localPath becomes non-empty once the file is
        // downloaded.
        val nightDrive = genres.expandableListAdapter.getChild(1, 1) as Song
        selectWhenPlaying(sheet, "Night Drive") { nightDrive.localPath != "" && nightDrive.isPlaying }
        // For a song from the genre tab, the second line is the genre.
        assertEquals(listOf("Night Drive", "Electro"), shownSong())
        assertEquals(View.VISIBLE, v<View>(R.id.songMenu).visibility)
        // Choosing a song starts the preview.
        assertEquals(PlayAnimationState.Start, act.viewModel().playAnimationState.value)

        v<View>(R.id.delete_song_button).performClick()
        idle()
        // Deleting leaves the NO_SONG placeholder rather than null, and the add button comes back.
        assertEquals(EditFragment.NO_SONG, act.viewModel().selectedSong.value!!.name)
        assertEquals(View.VISIBLE, v<View>(R.id.add_track_button).visibility)

        sheet = openSheet()
        val first = allMusic(sheet).findViewHolderForAdapterPosition(0)!!.itemView
        first.performClick()
        // On the search tab, the row's own player becoming visible shows that the song is playing.
        selectWhenPlaying(sheet, "Neon Pulse Mix") { first.findViewById<View>(R.id.all_music_player).visibility == View.VISIBLE }
        assertEquals(listOf("Neon Pulse Mix", "Sine Unit"), shownSong())
        // The downloaded file equals the stub in storage byte for byte.
        assertEquals(
            File("stubs/data/firebase-storage/music/Electro/Neon_Pulse-Mix.m4a").readBytes().toList(),
            File(act.viewModel().selectedSong.value!!.localPath).readBytes().toList()
        )

        v<View>(R.id.back_button).performClick()
        val repository = ProjectsRepository(RoomModule().provideRoomDataBase(app))
        // Leaving the editor saves the project with the song. Polling is needed because the save
        // runs asynchronously.
        waitUntil { runBlocking(Dispatchers.IO) { repository.getAllProjects() }.singleOrNull()?.song?.name == "Neon Pulse Mix" }
        // song_page is stored as 1, the same number as the pager page used in allMusic.
        assertEquals(1, runBlocking(Dispatchers.IO) { repository.getAllProjects() }.single().song_page)
    }

    @Test
    fun aFailedCheckATermWithoutSongsAndAFailedDownloadAreShown() {
        // With an empty host the connection check fails, an alert appears and no sheet is created.
        System.setProperty("connection.check.host", "")
        v<View>(R.id.add_track_button).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertNull(sheet())
        assertEquals(app.getString(R.string.check_connection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        // A search path the server lacks (404) and a genre song gone from storage end their loaders.
        System.setProperty("connection.check.host", "127.0.0.1")
        System.setProperty("music.api.url", server.url() + "none/")
        // A copy of the storage fixtures lets the test delete a song without touching the shared
        // files in stubs/data.
        val storage = File(app.cacheDir, "storage").also { File("stubs/data/firebase-storage").copyRecursively(it) }
        System.setProperty("firebase.storage.dir", storage.path)
        var sheet = openSheet()
        val genres = sheet.findViewById<ExpandableListView>(R.id.music_genre_list)
        waitUntil { genres.expandableListAdapter.groupCount == 2 }
        // The file is deleted after the genres have loaded and before the song is tapped, so only
        // its download fails.
        File(storage, "music/Electro/Night_Drive.m4a").delete()
        genres.expandGroup(1)
        idle(600)
        (0 until genres.childCount).map { genres.getChildAt(it) }.first { it.findViewById<TextView>(R.id.song_name)?.text == "Night Drive" }.performClick()
        // Waits until no row shows a loader, meaning the failed download has ended its loader.
        waitUntil { (0 until genres.childCount).all { genres.getChildAt(it).findViewById<View>(R.id.song_loader)?.visibility != View.VISIBLE } }
        sheet.findViewById<ViewPager>(R.id.pager).currentItem = 1
        // The search page, pointed at the path that does not exist, hides its loader.
        waitUntil { sheet.findViewById<View>(R.id.all_music_loader).visibility == View.GONE }
        // The real API address is put back and the sheet dismissed, so the next openSheet builds a
        // fresh sheet against the working server.
        System.setProperty("music.api.url", server.url())
        sheet()!!.dismiss()
        idle()

        sheet = openSheet()
        val list = allMusic(sheet)
        // A query with no match shows a toast and leaves the list empty.
        sheet.findViewById<SearchView>(R.id.all_music_search).setQuery("no such tune", false)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.request_no_results) }
        assertEquals(0, list.adapter!!.itemCount)

        // "hum" matches one song in the fixtures.
        sheet.findViewById<SearchView>(R.id.all_music_search).setQuery("hum", false)
        waitUntil { list.adapter!!.itemCount == 1 }
        // The server is stopped after the result has arrived, so the download started by the tap
        // fails. The alert then names the server host.
        server.stop()
        idle(600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("127.0.0.1"))
        idle()
        // After the failure the row's loader is INVISIBLE rather than showing.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.all_music_loader).visibility)
    }
}
