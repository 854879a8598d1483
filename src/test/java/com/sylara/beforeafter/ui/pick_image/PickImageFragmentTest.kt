/*
 * Robolectric tests of the photo-pick screen, reached from the projects list's add button. A pick
 * is made by answering the screen's ACTION_GET_CONTENT request through the shadow activity with
 * the Uri of a one-colour photo. The tests read each slot's top-left pixel, search the window's
 * view tree for message text and check the navigation destination. They cover applying two photos
 * after a swap, applying with one photo and a denied storage permission.
 */
package com.sylara.beforeafter.ui.pick_image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.sylara.beforeafter.MainActivity
import com.sylara.beforeafter.R
import com.sylara.beforeafter.app
import com.sylara.beforeafter.di.RoomModule
import com.sylara.beforeafter.domain.ProjectsRepository
import com.sylara.beforeafter.idle
import com.sylara.beforeafter.photo
import com.sylara.beforeafter.ui.edit_and_render_fragments.viewModel
import com.sylara.beforeafter.utils.PrefManager
import com.sylara.beforeafter.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickImageFragmentTest {
    private lateinit var act: MainActivity

    @After
    fun tearDown() = Glide.tearDown()

    private fun open() {
        PrefManager.set(PrefManager.customPrefs(app), "is_first_launch", 1)
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        act.findViewById<View>(R.id.add_new_project).performClick()
        idle()
    }
    private fun <T : View> v(id: Int) = act.findViewById<T>(id)
    /**
     * Nullable, so a missing destination fails the equality check rather than throwing.
     */
    private fun dest() = Navigation.findNavController(act, R.id.nav_host_fragment).currentDestination?.id
    private fun tap(slot: Int) {
        v<View>(if (slot == 0) R.id.first_image else R.id.second_image).performClick()
        idle()
    }
    private fun pick(slot: Int, uri: Uri) {
        tap(slot)
        val request = shadowOf(act).nextStartedActivityForResult.intent
        // Checks that the tap really started a gallery picker before answering it, so an
        // unexpected permission request or other activity fails here.
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }
    /**
     * Null while the slot shows no BitmapDrawable, such as before a photo is loaded.
     */
    private fun shown(slot: Int) =
        (v<ImageView>(if (slot == 0) R.id.first_image else R.id.second_image).drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)
    private fun shows(text: String): Boolean {
        // A depth-first search of the whole window for a TextView with exactly this text, wherever
        // the message is attached.
        fun has(v: View): Boolean = (v is TextView && v.text == text) || (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
        return has(act.window.decorView)
    }

    @Test
    fun applyWithBothPhotosOpensTheEditorInOnScreenOrderAndStoresANewProject() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open()
        val red = photo("red", Color.RED)
        val green = photo("green", Color.GREEN)
        pick(0, red)
        pick(1, photo("blue", Color.BLUE))
        v<View>(R.id.swap_button).performClick()
        // Swapped, the first slot shows the second photo: picking there replaces that one.
        pick(0, green)
        // The blue photo is gone: green is now in the first slot and red, picked first, in the
        // second.
        waitUntil { shown(0) == Color.GREEN && shown(1) == Color.RED }

        v<View>(R.id.apply_pick).performClick()
        idle()
        assertEquals(R.id.EditFragment, dest())
        val shared = act.viewModel()
        assertEquals(green, shared.firstPhoto.value)
        // The editor receives the photos in the order they appear on screen, not the order they
        // were picked.
        assertEquals(red, shared.secondPhoto.value)
        val repository = ProjectsRepository(RoomModule().provideRoomDataBase(app))
        // Exactly one project is stored, holding green first and red second.
        waitUntil {
            runBlocking(Dispatchers.IO) { repository.getAllProjects() }
                .map { it.first_photo_uri to it.second_photo_uri } == listOf(green.toString() to red.toString())
        }
    }

    @Test
    fun applyWithOnePhotoShowsTheMessageAndStays() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open()
        // Only the second slot is filled, so apply must refuse.
        pick(1, photo("red", Color.RED))
        v<View>(R.id.apply_pick).performClick()
        idle()
        assertTrue(shows(app.getString(R.string.empty_photos_error)))
        assertEquals(R.id.PickImageFragment, dest())
    }

    @Test
    fun deniedPermissionShowsTheMessageAndOpensNoPicker() {
        // No permission is granted in this test, and the rationale flag is set before the screen
        // opens.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        open()
        tap(0)
        val request = shadowOf(act).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertTrue(shows(app.getString(R.string.need_permission_message)))
        // Reads every started-for-result intent until the sequence ends at null. None of them may
        // be a gallery picker.
        assertNull(generateSequence { shadowOf(act).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_GET_CONTENT })
    }
}
