package com.ixbeno.ui.find.moments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torririx.base.util.extensions.ResourceUtils

/**
 * Spacing of the story grid of HotMomentsFragment: cells of one column of [spanCount] get the same
 * gap between them and at the edges; rows spanning the whole width (header, loading row) get none.
 */
class MomentsItemDecoration(private val spanCount: Int, private val spacing: Int = ResourceUtils.dp(4).toInt()) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanSize >= spanCount) return
        val column = params.spanIndex
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        outRect.bottom = spacing
    }
}
