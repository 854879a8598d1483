// Stand-in for the photo editor SDK: the image the editor loads and the gallery folder it saves into.
package ly.img.android.pesdk.backend.model.state

import android.net.Uri

class LoadSettings {
    var source: Uri? = null
}

class PhotoEditorSaveSettings {
    var galleryDir: String? = null
        private set

    fun setOutputToGallery(directory: String) { galleryDir = directory }
}
