// Stand-in for the photo editor SDK: permission results for the editor; the stand-in editor asks for none, so none are pending.
package ly.img.android.pesdk.ui.utils

object PermissionRequest {
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) = Unit
}
