/*
 * Binds one profile base-info list row. The view model's baseInfo text goes into one TextView, and
 * its time text goes into a second TextView that is hidden when the time is empty.
 */
package com.ixbeno.items.profile

import android.view.View
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.bindViewModel
import com.sudy.les.R
import com.ixbeno.ViewIds

class ItemProfileBaseInfoView : IDefaultView<ItemProfileBaseInfoViewModel> {
    override val layoutId: Int = R.layout.item_profile_base_info

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemProfileBaseInfoViewModel, position: Int) {
        val itemView = viewHolder.itemView
        viewModel.bindViewModel(viewHolder.disposables) {
            bindValue({ baseInfo }, {
                itemView.findViewById<TextView>(ViewIds.baseInfo).text = this
            })

            bindValue({ time }, {
                // An empty time string sets GONE, so no space is left for it. Visibility is
                // recomputed for each new value, so a reused row that once showed a time hides it
                // again.
                itemView.findViewById<TextView>(ViewIds.time).visibility = if (isNotEmpty()) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(ViewIds.time).text = this
            })
        }
    }

}
