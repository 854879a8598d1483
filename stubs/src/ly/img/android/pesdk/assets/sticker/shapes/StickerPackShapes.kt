// Stand-in for the photo editor SDK: the StickerPackShapes asset pack; the stand-in editor offers no stickers, so it holds none.
package ly.img.android.pesdk.assets.sticker.shapes

object StickerPackShapes {
    @JvmStatic
    fun getStickerCategory(): List<Any> = emptyList()
}
