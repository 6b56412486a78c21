/*
 * A row that carries no data; bind only wires the link, which opens FindFilterActivity.
 */
package com.ixbeno.items.find.filter

import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.ixbeno.ui.find.FindFilterActivity
import org.jetbrains.anko.startActivity

/**
 * "Expand your search zone" row; its link opens the filter screen.
 */
class NoDataFilterView : IDefaultView<NoDataFilterViewModel> {
    override val layoutId: Int = R.layout.item_no_data_filter

    override fun bind(viewHolder: ItemViewHolder, viewModel: NoDataFilterViewModel, position: Int) {
        // The activity is started from the clicked view's own context, so the binder holds no
        // activity reference.
        viewHolder.itemView.findViewById<TextView>(R.id.noDataFilter).setOnClickListener {
            it.context.startActivity<FindFilterActivity>()
        }
    }
}
