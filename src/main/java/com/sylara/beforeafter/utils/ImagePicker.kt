package com.sylara.beforeafter.utils

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner

/**
 * Opens the system picker for one image. The owner must register it before it is started; the
 * chosen Uri, or null when nothing was chosen, goes to the callback.
 */
class ImagePicker(
    registry: ActivityResultRegistry,
    owner: LifecycleOwner,
    callback: (Uri?) -> Unit
) {
    private val launcher: ActivityResultLauncher<String> =
        registry.register(KEY, owner, ActivityResultContracts.GetContent()) { callback(it) }

    fun pickImage() {
        launcher.launch("image/*")
    }

    companion object {
        private const val KEY = "image_picker"
    }
}
