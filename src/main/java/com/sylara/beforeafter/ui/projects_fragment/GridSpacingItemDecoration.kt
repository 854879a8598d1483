package com.sylara.beforeafter.ui.projects_fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every grid cell the same spacing. Each column takes its share of the row's gaps, so the
 * cells stay equally wide; includeEdge adds the spacing at the outer edges too.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount

        if (includeEdge) {
            rect.left = spacing - column * spacing / spanCount
            rect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) rect.top = spacing
            rect.bottom = spacing
        } else {
            rect.left = column * spacing / spanCount
            rect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) rect.top = spacing
        }
    }
}
