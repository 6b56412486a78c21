/*
 * Binds the sugar profile row. It adds a click handler that posts SendNullEvent only when the row
 * belongs to another user.
 */
package com.ixbeno.items.profile

import android.view.View
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.ixbeno.UserService

/**
 *
 * 糖的视图
 */
class SugarItemBinder() : ItemProfileSugarView() {
    override val layoutId = R.layout.item_profile_sugar_layout
    override  fun bind(viewHolder: ItemViewHolder, viewModel: ItemProfileSugarViewModel, position: Int) {
        val userId = viewModel.currentModel().userId
        // With no signed-in user the right side is null, so any non-null userId gets the listener.
        if (userId != UserService.instance.user?.user_id) {
            viewHolder.itemView.findViewById<View>(R.id.sendNullText)
                    .also { it.setOnClickListener(SendNullClickListener) }
        }
        super.bind(viewHolder, viewModel, position)
    }
}
