// Stand-in for the photo editor SDK: the StickerPackEmoticons asset pack; the stand-in editor offers no stickers, so it holds none.
package ly.img.android.pesdk.assets.sticker.emoticons

object StickerPackEmoticons {
    @JvmStatic
    fun getStickerCategory(): List<Any> = emptyList()
}
