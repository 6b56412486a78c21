/*
 * Shared binding for the profile sugar rows, with the layout left to subclasses. It shows the rise
 * marker from isShowIncrease and the count as text. It then swaps between the nested list and an
 * empty-state message by whether count is above zero. The message wording depends on whether the
 * signed-in user owns the profile and on which view model subtype is bound.
 */
package com.ixbeno.items.profile

import android.view.View
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.items.base.BaseRecyclerItemView

abstract class ItemProfileSugarView : BaseRecyclerItemView<ItemProfileSugarViewModel, ItemProfileSugarModel>() {
    override fun bind(holder: ItemViewHolder, viewModel: ItemProfileSugarViewModel, position: Int) {
        super.bind(holder, viewModel, position)
        val itemView = holder.itemView
        viewModel.bindModel(holder.disposables) {
            observe({ isShowIncrease }) { itemView.findViewById<View>(R.id.rise).visibility = if (this) View.VISIBLE else View.GONE }
            observe({ count }) { itemView.findViewById<TextView>(R.id.number).text = "$this" }
            // With count 0 the list is gone and the message visible; with count 3 it is the
            // reverse. The message is rebuilt on each count change, using the model's userId at
            // that moment.
            observe({ count }) {
                itemView.findViewById<View>(R.id.recyclerView).visibility = if (this > 0) View.VISIBLE else View.GONE
                itemView.findViewById<View>(R.id.sendNullText).visibility = if (this > 0) View.GONE else View.VISIBLE
                // Empty-state text depends on whether this is the current user's own profile
                itemView.findViewById<TextView>(R.id.sendNullText).text =
                    if (UserService.instance.user?.user_id == viewModel.currentModel().userId) {
                        if (viewModel is ItemProfileSendSugarViewModel)
                            ResourceUtils.getString(R.string.the_sugars_you_send_will_displayed_here)
                        else
                            ResourceUtils.getString(R.string.the_sugars_you_ve_received_will_be_displayed_here)
                    } else {
                        if (viewModel is ItemProfileIncreaseSugarViewModel)
                            ResourceUtils.getString(R.string.be_the_first_to_send_sugars)
                        else
                            ResourceUtils.getString(R.string.send_message_maybe_you_ll_be_the_first)
                    }
            }
        }
    }
}
