// Stand-in for ViewPagerBottomSheet (biz.laenger.android.vpbs): the sheet's Material BottomSheetBehavior, seen through its state.
package biz.laenger.android.vpbs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ViewPagerBottomSheetBehavior<V : View> private constructor(private val behavior: BottomSheetBehavior<V>) {

    var isHideable: Boolean
        get() = behavior.isHideable
        set(value) { behavior.isHideable = value }

    var state: Int
        get() = behavior.state
        set(value) { behavior.state = value }

    companion object {
        const val STATE_EXPANDED = BottomSheetBehavior.STATE_EXPANDED

        /**
         * This needs Material's BottomSheetBehavior on the view, while the library's from()
         * requires its own behaviour.
         */
        fun <V : View> from(view: V) = ViewPagerBottomSheetBehavior(BottomSheetBehavior.from(view))
    }
}
