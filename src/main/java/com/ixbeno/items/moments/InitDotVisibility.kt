/*
 * Function object that switches a row's time label between two looks, selected by the Boolean it
 * is invoked with.
 */
package com.ixbeno.items.moments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torririx.base.util.extensions.dpToPx
import com.torririx.base.util.extensions.drawableOf
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.ex.setDrawables

class InitDotVisibility(private val itemView: View): (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        // When visible, the dot is shown and the time label gets null on all four sides with zero
        // padding, so the clock icon from the other branch is cleared.
        if (visible) {
            itemView.findViewById<ImageView>(ViewIds.dot).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.time).setDrawables(null, null, null, null)
            itemView.findViewById<TextView>(ViewIds.time).compoundDrawablePadding = 0
        } else {
            // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
            itemView.findViewById<ImageView>(ViewIds.dot).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.time).setDrawables(
                drawableOf(R.mipmap.ic_moment_time), null, null, null)

            // The clock icon sits left of the time text. The dp value is converted and truncated
            // to whole pixels: for example, 4 dp at density 2.0 becomes 8.
            itemView.findViewById<TextView>(ViewIds.time).compoundDrawablePadding = dpToPx(4).toInt()
        }
    }
}
