// Stand-in for ViewPagerBottomSheet (biz.laenger.android.vpbs): lets the sheet scroll with the shown page's list only.
package biz.laenger.android.vpbs

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

object BottomSheetUtils {

    // BottomSheetBehavior takes the first nested-scrolling view it finds at layout; pages not shown
    // have theirs switched off, so that view is on the current page.
    @JvmStatic
    fun setupViewPager(viewPager: ViewPager) {
        val scrollers = HashSet<View>()
        fun sync() {
            var changed = false
            for (i in 0 until viewPager.childCount) {
                val page = viewPager.getChildAt(i)
                val shown = page.left == viewPager.currentItem * (viewPager.width + viewPager.pageMargin)
                collect(page, scrollers)
                scrollers.filter { isInside(it, page) && ViewCompat.isNestedScrollingEnabled(it) != shown }
                    .forEach { ViewCompat.setNestedScrollingEnabled(it, shown); changed = true }
            }
            if (changed) viewPager.requestLayout()
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewPager.post { sync() }
            }
        })
        viewPager.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> viewPager.post { sync() } }
    }

    private fun collect(view: View, into: MutableSet<View>) {
        if (ViewCompat.isNestedScrollingEnabled(view)) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    private fun isInside(view: View, page: View): Boolean {
        var v: View? = view
        while (v != null && v !== page) v = v.parent as? View
        return v === page
    }
}
