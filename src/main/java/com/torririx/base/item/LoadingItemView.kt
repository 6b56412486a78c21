package com.torririx.base.item

import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.torririx.base.R

/**
 * The list's load-more row: a spinner (the adapter asks for the next page when it is bound).
 */
class LoadingItemView : IDefaultView<LoadingItemViewModel> {

    override val layoutId = R.layout.item_loading

    override fun bind(viewHolder: ItemViewHolder, viewModel: LoadingItemViewModel, position: Int) = Unit
}
