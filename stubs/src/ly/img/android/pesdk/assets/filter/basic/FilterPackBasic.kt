// Stand-in for the photo editor SDK: the FilterPackBasic asset pack; the stand-in editor offers no filters, so it holds none.
package ly.img.android.pesdk.assets.filter.basic

object FilterPackBasic {
    @JvmStatic
    fun getFilterPack(): List<Any> = emptyList()
}
