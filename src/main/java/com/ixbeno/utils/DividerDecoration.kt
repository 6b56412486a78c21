package com.ixbeno.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider below items by view type; types missing from the map get neither space nor
 * drawing.
 */
class DividerDecoration(
    private val dividerDrawables: Map<Int, Drawable>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemType = parent.layoutManager?.getItemViewType(view)
        val divider = dividerDrawables[itemType]

        when {
            // The adapter's last item gets no bottom offset, even when its type has a divider.
            parent.isLastItem(view) -> return
            divider != null -> outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val itemType = parent.layoutManager?.getItemViewType(child)
            val params = child.layoutParams as RecyclerView.LayoutParams

            when {
                // This returns rather than skips, so no later child in this pass is drawn.
                parent.isLastItem(child) -> return

                else -> dividerDrawables[itemType]?.apply {
                    // The divider is as tall as its intrinsicHeight and spans the width inside the
                    // padding.
                    val top = child.bottom + params.bottomMargin
                    setBounds(left, top, right, top + intrinsicHeight)
                    draw(c)
                }
            }
        }
    }

    /**
     * This requires an attached adapter, because the !! throws otherwise.
     */
    private fun RecyclerView.isLastItem(view: View) = getChildAdapterPosition(view) == adapter!!.itemCount - 1
}
