package com.ixbeno.items.profile

import android.app.Activity
import com.torririx.base.item.DefaultItemView
import com.ixbeno.content.response.Moments
import com.ixbeno.items.base.BaseItemRecyclerViewModel
import com.ixbeno.items.moments.ItemMomentsViewModel
import com.ixbeno.items.moments.MomentsItemView
import com.ixbeno.network.base.ListLoader
import com.ixbeno.ui.base.BaseRequestListViewModel

class MomentsListViewModel : BaseItemRecyclerViewModel<Moments, ItemProfileMomentsModel>() {
    /**
     * Both lateinit fields must be set before getListViewModel() or d(); an unassigned read
     * throws.
     */
    private lateinit var listViewModel: BaseRequestListViewModel<ListLoader<Moments>, Moments>

    private lateinit var initialModel: ItemProfileMomentsModel

    private var activity: Activity? = null

    override fun getListViewModel(): BaseRequestListViewModel<ListLoader<Moments>, Moments> = listViewModel

    override fun d(): ItemProfileMomentsModel = initialModel

    override fun a(item: com.adgvcxz.recyclerviewmodel.h_2<out com.adgvcxz.h_2>): com.adgvcxz.recyclerviewmodel.d_2<*, *> {
        // Moment rows get MomentsItemView with the nullable activity passed as is; any other row
        // type falls back to DefaultItemView.
        return when (item) {
            is ItemMomentsViewModel -> MomentsItemView(activity, false)
            else -> DefaultItemView<com.adgvcxz.recyclerviewmodel.h_2<*>>()
        }
    }
}
