// Stand-in for the photo editor SDK: the tool configurations; they keep the asset packs given (the stand-in editor shows none).
package ly.img.android.pesdk.ui.model.state

class UiConfigFilter {
    private var filters: List<Any> = emptyList()
    fun setFilterList(list: List<Any>) { filters = list }
}

class UiConfigText {
    private var fonts: List<Any> = emptyList()
    fun setFontList(list: List<Any>) { fonts = list }
}

class UiConfigFrame {
    private var frames: List<Any> = emptyList()
    fun setFrameList(list: List<Any>) { frames = list }
}

class UiConfigOverlay {
    private var overlays: List<Any> = emptyList()
    fun setOverlayList(list: List<Any>) { overlays = list }
}

class UiConfigSticker {
    private var stickers: List<List<Any>> = emptyList()
    fun setStickerLists(vararg lists: List<Any>) { stickers = lists.toList() }
}
