package com.ixbeno.items.address

import android.widget.TextView
import com.adgvcxz.bind
import com.adgvcxz.recyclerviewmodel.ItemViewBinder
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.ixbeno.ViewIds

class ItemAddressView : ItemViewBinder<ItemAddressViewModel> {

    override val layoutId: Int = R.layout.item_address

    /**
     * Rebinding re-subscribes the name view to the state stream of whichever item is now bound.
     */
    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemAddressViewModel, position: Int) {
        viewHolder.itemView.run {
            viewModel bind {
                state {
                    // Skips repeated equal states, so the text is not rewritten when an unchanged
                    // model is emitted again.
                    observable { distinctUntilChanged() }
                    value {
                        mapper { name }
                        action { findViewById<TextView>(ViewIds.name).text = it }
                    }
                }
            }
        }

    }
}
