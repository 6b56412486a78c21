/*
 * Item view for a row that hosts its own horizontal RecyclerView showing a
 * BaseItemRecyclerViewModel's nested list. Each view holder gets its layout manager once, in
 * initView. bind rebuilds the model's adapter when needsRefresh is set, then attaches that adapter
 * if the RecyclerView holds a different one.
 */
package com.ixbeno.items.base

import com.adgvcxz.recyclerviewmodel.Refresh
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.ixbeno.utils.DefaultSingleton

open class BaseRecyclerItemView<T: BaseItemRecyclerViewModel<*, M>, M : IModel> : IDefaultView<T> {
    override val layoutId: Int = R.layout.item_recyclerview

    private lateinit var recyclerView: RecyclerView

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = createLayoutManager(view.context)
        return super.initView(view, parent)
    }

    /**
     * Subclasses may override this to change orientation or use another manager; the default
     * scrolls horizontally without reversing.
     */
    open fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: T, position: Int) {
        val recyclerView: RecyclerView = viewHolder.itemView.findViewById(R.id.recyclerView)

        if (viewModel.needsRefresh) {
            viewModel.setAdapter(viewModel.createAdapter())
            viewModel.needsRefresh = false
        }
        // Attach the item's adapter and trigger its first load when it changes
        if (recyclerView.adapter != viewModel.getAdapter()) {
            recyclerView.adapter = viewModel.getAdapter()
            // Example: a recycled holder bound to a different item still holds the old item's
            // adapter, so it is swapped and Refresh is sent. Rebinding the same item with an
            // unchanged adapter skips this step.
            viewModel.getListViewModel().action.onNext(Refresh)
        }
    }
}
