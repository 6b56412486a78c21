package com.ixbeno.items.common

import android.view.View
import android.view.ViewGroup
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.c
import com.sudy.les.R

class ItemLbsLocationHeaderView : c<LbsLocationHeaderViewModel> {
    private val layoutId = R.layout.item_lbs_location_header
    /**
     * The header layout has nothing to fill, so binding is left to the default.
     */
    override fun a(viewHolder: ItemViewHolder, viewModel: LbsLocationHeaderViewModel, i: Int) {
        super.a(viewHolder, viewModel, i)
    }

    override fun a(view: View, parent: ViewGroup): ItemViewHolder {
        return super.a(view, parent)
    }

    override fun a(): Int {
        return layoutId
    }
}
