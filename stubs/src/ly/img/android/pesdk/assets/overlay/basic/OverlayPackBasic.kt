// Stand-in for the photo editor SDK: the OverlayPackBasic asset pack; the stand-in editor offers no overlays, so it holds none.
package ly.img.android.pesdk.assets.overlay.basic

object OverlayPackBasic {
    @JvmStatic
    fun getOverlayPack(): List<Any> = emptyList()
}
