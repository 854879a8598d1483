// Stand-in for the photo editor SDK: the FontPackBasic asset pack; the stand-in editor offers no fonts, so it holds none.
package ly.img.android.pesdk.assets.font.basic

object FontPackBasic {
    @JvmStatic
    fun getFontPack(): List<Any> = emptyList()
}
