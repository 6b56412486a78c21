/*
 * Row view for the add-story entry, using the item_moments_add_story layout.
 */
package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.sudy.les.R

class AddStoryItem : IDefaultView<AddStoryModel> {
    override val layoutId = R.layout.item_moments_add_story

    override fun bind(holder: ItemViewHolder, viewModel: AddStoryModel, position: Int) {
        // A fresh listener is set on every bind and replaces the one from the row's previous
        // position, so it always carries the current holder.
        holder.itemView.setOnClickListener(AddStoryClickListener(
            holder))

        super.bind(holder, viewModel, position)
    }
}
