/*
 * Binds one address row. The item's model stream is filtered for changes, each new name is written
 * into the row's TextView, and the subscription is tied to the view holder's disposables.
 */
package com.ixbeno.items.address

import android.widget.TextView
import com.adgvcxz.toBind
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.ixbeno.ViewIds

class ItemAddressView : IDefaultView<ItemAddressViewModel> {

    override val layoutId: Int = R.layout.item_address

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemAddressViewModel, position: Int) {
        viewHolder.itemView.run {
            viewModel.toBind {
                section {
                    // Drops consecutive equal emissions, so unchanged state does not rewrite the
                    // text.
                    filter { distinctUntilChanged() }
                    item {
                        value { name }
                        behavior { findViewById<TextView>(ViewIds.name).text = it }
                    }
                }
            }.addTo(viewHolder.disposables)
        }

    }
}
