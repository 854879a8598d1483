// Stand-in for the photo editor SDK: reads the editor's result intent.
package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri

class EditorSDKResult(private val intent: Intent) {
    val resultUri: Uri? get() = intent.getParcelableExtra(RESULT_URI)

    companion object {
        const val RESULT_URI = "ly.img.android.pesdk.RESULT_URI"
    }
}
