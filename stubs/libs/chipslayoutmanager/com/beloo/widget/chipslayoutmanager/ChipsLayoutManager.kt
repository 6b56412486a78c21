// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), not served by the registry.
// A plain flow layout: items are laid out left to right in rows, wrapping to a new row when one is
// full (HORIZONTAL, the orientation the app sets); every item is laid out, there is no scrolling.
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChipsLayoutManager private constructor() : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val left = paddingLeft
        val right = width - paddingRight
        var x = left
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            if (x > left && x + w > right) {
                x = left
                y += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }

    class Builder internal constructor() {
        fun setOrientation(orientation: Int) = this

        fun build() = ChipsLayoutManager()
    }

    companion object {
        const val HORIZONTAL = 1

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
