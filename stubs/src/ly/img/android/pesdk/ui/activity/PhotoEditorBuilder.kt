// Stand-in for the photo editor SDK: starts the stand-in PhotoEditorActivity on the settings' image.
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import ly.img.android.pesdk.PhotoEditorSettingsList
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings

/**
 * Passes only the source and gallery folder, while the SDK editor receives the whole settings
 * list.
 */
class PhotoEditorBuilder(private val activity: Activity) {
    private var settings = PhotoEditorSettingsList()

    fun setSettingsList(settingsList: PhotoEditorSettingsList) = apply { settings = settingsList }

    fun startActivityForResult(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(
            Intent(activity, PhotoEditorActivity::class.java)
                .putExtra(PhotoEditorActivity.SOURCE, settings[LoadSettings::class].source)
                .putExtra(PhotoEditorActivity.GALLERY_DIR, settings[PhotoEditorSaveSettings::class].galleryDir),
            requestCode
        )
    }
}
