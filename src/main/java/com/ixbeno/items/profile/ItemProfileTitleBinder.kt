/*
 * Binds title rows to the item_profile_title layout by copying the item's current model title into
 * the root view's text.
 */
package com.ixbeno.items.profile

import android.view.ViewGroup
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.sudy.les.R

class ItemProfileTitleBinder : IDefaultView<ItemProfileTitleItem> {

    private val layoutRes = R.layout.item_profile_title

    override val layoutId: Int get() {
        return layoutRes
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemProfileTitleItem, position: Int) {
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        val flexboxLayout = viewHolder.itemView as TextView
        flexboxLayout.text = viewModel.currentModel().title
    }
}
