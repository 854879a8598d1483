package com.sylara.beforeafter.customs_view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.sylara.beforeafter.utils.extensions.px

/**
 * Custom [RecyclerView.ItemDecoration] that adds spacing to the right of each [RecyclerView] item and draws a horizontal divider below it, excluding the last item.
 */
class DividerItemDecorationLastExcluded(private val dividerDrawable: Drawable) :
    RecyclerView.ItemDecoration() {

    private val dividerWidth = dividerDrawable.intrinsicWidth
    private val dividerHeight = dividerDrawable.intrinsicHeight

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // Children being removed or not yet bound report NO_POSITION; their offsets stay
        // untouched.
        if (position == RecyclerView.NO_POSITION) return

        // Reserves dividerWidth to the right of every item except the last.
        rect.right =
            if (position == adapter.itemCount - 1) 0 else dividerWidth
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        // The divider is inset by 72.px from the left padding and ends at the right padding.
        val keyLineStart = parent.paddingLeft + 72.px
        val endLineStart = parent.width - parent.paddingRight

        for (child in parent.children) {
            val position = parent.getChildAdapterPosition(child)
            // An unpositioned child is skipped; the children after it still get their dividers.
            if (position == RecyclerView.NO_POSITION) continue
            if (position == adapter.itemCount - 1)
                continue

            // Draw horizontal divider
            val lp = child.layoutParams as RecyclerView.LayoutParams
            // Placed below the bottom margin, dividerHeight tall; e.g. bottom 200, margin 8,
            // height 2 spans 208 to 210.
            val top = child.bottom + lp.bottomMargin
            val bottom = top + dividerHeight
            dividerDrawable.setBounds(Rect(keyLineStart, top, endLineStart, bottom))
            dividerDrawable.draw(canvas)
        }
    }
}
