package com.torririx.base.item

import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder

/** Binds a BaseItemTextViewModel's text to the row layout [layoutId], whose root is a TextView. */
open class BaseItemTextView<M : BaseItemTextViewModel>(override val layoutId: Int) : IDefaultView<M> {

    override fun bind(viewHolder: ItemViewHolder, viewModel: M, position: Int) {
        (viewHolder.itemView as TextView).text = viewModel.currentModel().value
    }
}
