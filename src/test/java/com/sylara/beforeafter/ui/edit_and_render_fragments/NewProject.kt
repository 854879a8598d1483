// Test helper: the way into the editor that a user takes from the main screen, with two picked photos.
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.sylara.beforeafter.MainActivity
import com.sylara.beforeafter.R
import com.sylara.beforeafter.app
import com.sylara.beforeafter.host.MediaHost
import com.sylara.beforeafter.idle
import com.sylara.beforeafter.utils.PrefManager
import com.sylara.beforeafter.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * ViewModelProvider on the activity gives the activity-scoped SharedViewModel, so tests read the
 * same instance that activity-scoped fragments use.
 */
fun MainActivity.viewModel() = ViewModelProvider(this)[SharedViewModel::class.java]

/** Animators advance with the clock instead of running to their end at once. */
fun openNewProject(first: Uri, second: Uri): MainActivity {
    ShadowChoreographer.setPaused(true)
    MediaHost.install()
    PrefManager.set(PrefManager.customPrefs(app), "is_first_launch", 1)
    // Storage permission is granted up front, so tapping a slot opens the picker and not a
    // permission request.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    act.findViewById<View>(R.id.add_new_project).performClick()
    idle()
    // Each slot is tapped and its started picker request is answered with RESULT_OK and the given
    // Uri, as a gallery app would answer.
    for ((slot, uri) in listOf(R.id.first_image to first, R.id.second_image to second)) {
        act.findViewById<View>(slot).performClick()
        idle()
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }
    act.findViewById<View>(R.id.apply_pick).performClick()
    // The wait ends when the container has a width and the second photo, the last pick, has
    // reached the view model.
    waitUntil { act.findViewById<View>(R.id.imagesDimensionContainer).width > 0 && act.viewModel().secondPhoto.value == second }
    return act
}
