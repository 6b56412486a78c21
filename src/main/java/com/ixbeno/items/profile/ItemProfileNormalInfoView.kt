/*
 * Binds a plain text row of the profile to the item's content, and hides the row while that text
 * is empty.
 */
package com.ixbeno.items.profile

import android.view.ViewGroup
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.observe
import com.sudy.les.R

class ItemProfileNormalInfoView : IDefaultView<ItemProfileItem> {
    override val layoutId: Int get() = R.layout.item_profile_normal

    override fun bind(holder: ItemViewHolder, viewModel: ItemProfileItem, position: Int) {
        val itemView = holder.itemView
        viewModel.bindModel(holder.disposables) {
            observe({ content }) {
                // The cast requires the layout's root view to be a TextView, or binding throws
                // ClassCastException.
                val textView = itemView as TextView
                // Empty text gives height 0 so the row leaves no gap; any other text wraps.
                textView.layoutParams = textView.layoutParams.apply { height = if (this@observe.isEmpty()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT }
                textView.text = this
            }
        }
    }
}
