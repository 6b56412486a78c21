/*
 * Binds a profile location row. Each location value from the view model is written straight into
 * the location TextView. The binding is registered on the view holder's disposables.
 */
package com.ixbeno.items.profile

import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.bindViewModel
import com.sudy.les.R
import com.ixbeno.ViewIds

class ItemProfileLocationView : IDefaultView<ItemProfileLocationViewModel> {
    override val layoutId: Int = R.layout.item_profile_location

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemProfileLocationViewModel, position: Int) {
        // The root view is captured once so the binding block can reuse it.
        val itemView = viewHolder.itemView
        viewModel.bindViewModel(viewHolder.disposables) {
            bindValue({ location }, {
                itemView.findViewById<TextView>(ViewIds.location).text = this
            })
        }
    }
}
