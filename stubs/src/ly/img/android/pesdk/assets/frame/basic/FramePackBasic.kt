// Stand-in for the photo editor SDK: the FramePackBasic asset pack; the stand-in editor offers no frames, so it holds none.
package ly.img.android.pesdk.assets.frame.basic

object FramePackBasic {
    @JvmStatic
    fun getFramePack(): List<Any> = emptyList()
}
