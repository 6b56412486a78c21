/*
 * Embeds a moments list inside a profile item. It hands the caller's list view model to the base
 * class and picks a view binder for each child item.
 */
package com.ixbeno.items.profile

import android.app.Activity
import com.torririx.base.item.DefaultItemView
import com.ixbeno.content.response.Moments
import com.ixbeno.items.base.BaseItemRecyclerViewModel
import com.ixbeno.items.moments.ItemMomentsViewModel
import com.ixbeno.items.moments.MomentsItemView
import com.ixbeno.network.base.ListLoader
import com.ixbeno.ui.base.BaseRequestListViewModel

class MomentsListViewModel(
    private val listViewModel: BaseRequestListViewModel<ListLoader<Moments>, Moments>,
    private val initialModel: ItemProfileMomentsModel,
    private val activity: Activity?
) : BaseItemRecyclerViewModel<Moments, ItemProfileMomentsModel>() {

    /**
     * List loading and paging come from this injected view model.
     */
    override fun getListViewModel(): BaseRequestListViewModel<ListLoader<Moments>, Moments> = listViewModel

    override val initModel: ItemProfileMomentsModel get() = initialModel

    override fun createItemBinder(item: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): com.adgvcxz.recyclerviewmodel.IView<*, *> {
        // ItemMomentsViewModel children get a MomentsItemView with the possibly null activity and
        // false; any other item falls back to DefaultItemView.
        return when (item) {
            is ItemMomentsViewModel -> MomentsItemView(activity, false)
            else -> DefaultItemView<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<*>>()
        }
    }
}
