/*
 * List item view model that owns a nested RecyclerAdapter, fed by the subclass's list view model
 * and item binder. The adapter is created on first request and can be replaced through setAdapter.
 * When needsRefresh is true, BaseRecyclerItemView installs a fresh adapter at bind time and clears
 * the flag.
 */
package com.ixbeno.items.base

import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.ui.base.BaseRequestListViewModel

abstract class BaseItemRecyclerViewModel<T, M : IModel> : RecyclerItemViewModel<M>() {

    abstract fun getListViewModel(): BaseRequestListViewModel<ListLoader<T>, T>
    abstract fun createItemBinder(item: RecyclerItemViewModel<out IModel>):IView<*, *>

    private var adapter: RecyclerAdapter? = null

    // Created lazily on first access
    fun getAdapter(): RecyclerAdapter{
        if (adapter == null) {
            adapter = createAdapter()
        }
        return adapter!!
    }

    /**
     * Builds a new adapter on every call, with isNeedUpdate turned off. getAdapter keeps only the
     * first one unless setAdapter replaces it.
     */
    fun createAdapter(): RecyclerAdapter {
        return RecyclerAdapter(getListViewModel()) {
            createItemBinder(it)
        }.also {
            it.isNeedUpdate = false
        }
    }

    fun setAdapter(adapter: RecyclerAdapter?){
        this.adapter = adapter
    }

    var needsRefresh = false

    // The name FeatureListViewModel sets needsRefresh by.
    var loaded: Boolean
        get() = needsRefresh
        set(value) {
            needsRefresh = value
        }

}
