// Stand-in for the photo editor SDK: an editor screen showing the loaded image; Done saves it to the gallery folder and returns it.
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import ly.img.android.pesdk.backend.model.EditorSDKResult
import java.io.File

/**
 * Done copies the source bytes unchanged to the gallery folder (or the cache) and returns that
 * file, unlike the SDK editor, which exports the image with the user's edits.
 */
class PhotoEditorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source: Uri = intent.getParcelableExtra(SOURCE) ?: return finish()
        val image = ImageView(this).apply {
            setImageBitmap(contentResolver.openInputStream(source)?.use(BitmapFactory::decodeStream))
        }
        val done = Button(this).apply {
            text = "Done"
            setOnClickListener { finishWith(source) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done)
        })
    }

    private fun finishWith(source: Uri) {
        val dir = intent.getStringExtra(GALLERY_DIR)?.let { Environment.getExternalStoragePublicDirectory(it) } ?: cacheDir
        val output = File(dir.apply { mkdirs() }, "${System.currentTimeMillis()}_${source.lastPathSegment}")
        contentResolver.openInputStream(source)!!.use { input -> output.outputStream().use { input.copyTo(it) } }
        setResult(RESULT_OK, Intent().putExtra(EditorSDKResult.RESULT_URI, Uri.fromFile(output)))
        finish()
    }

    companion object {
        const val SOURCE = "ly.img.android.pesdk.SOURCE"
        const val GALLERY_DIR = "ly.img.android.pesdk.GALLERY_DIR"
    }
}
