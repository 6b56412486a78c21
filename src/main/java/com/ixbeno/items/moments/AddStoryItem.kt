package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.c
import com.sudy.les.R

class AddStoryItem : c<AddStoryModel> {
    private val layoutId = R.layout.item_moments_add_story

    override fun a(): Int = layoutId

    /**
     * The listener is set on every bind, replacing any earlier one on a recycled view.
     */
    override fun a(holder: ItemViewHolder, viewModel: AddStoryModel, position: Int) {
        holder.itemView.setOnClickListener(AddStoryClickListener(
            holder))

        super.a(holder, viewModel, position)
    }
}
