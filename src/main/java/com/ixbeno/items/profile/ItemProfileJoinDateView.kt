/*
 * Shows when a profile joined. The view model's date string holds seconds and is turned into
 * formatted register-date text, or cleared when it is empty.
 */
package com.ixbeno.items.profile

import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.bindViewModel
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.dateFormat

class ItemProfileJoinDateView : IDefaultView<JoinDateViewModel> {
    override val layoutId: Int = R.layout.item_profile_join

    override fun bind(viewHolder: ItemViewHolder, viewModel: JoinDateViewModel, position: Int) {
        viewModel.bindViewModel(viewHolder.disposables) {
            bindValue({ date }, {
                // The date is given in seconds
                viewHolder.itemView.findViewById<TextView>(ViewIds.joinDate).text =
                        if (this != "") viewHolder.itemView.context.getString(R.string.register_date, dateFormat.format(toLong() * 1000)) else ""
            })
        }
    }
}
