/*
 * Supplies the item_lbs_location_header layout as layoutId for rows backed by
 * LbsLocationHeaderViewModel, while bind and initView only delegate to the IDefaultView defaults
 * and add no binding of their own.
 */
package com.ixbeno.items.common

import android.view.View
import android.view.ViewGroup
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.sudy.les.R

class ItemLbsLocationHeaderView : IDefaultView<LbsLocationHeaderViewModel> {
    private val layoutRes = R.layout.item_lbs_location_header
    override fun bind(viewHolder: ItemViewHolder, viewModel: LbsLocationHeaderViewModel, i: Int) {
        super.bind(viewHolder, viewModel, i)
    }

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override val layoutId: Int get() {
        return layoutRes
    }
}
