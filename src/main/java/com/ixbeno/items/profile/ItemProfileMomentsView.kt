/*
 * Profile row that hosts a vertical nested list of moments. The base class drives the inner list.
 * This row only watches hasData, collapsing itself to zero height when it is false and wrapping
 * its content when it is true.
 */
package com.ixbeno.items.profile

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.items.base.BaseRecyclerItemView

class ItemProfileMomentsView :
    BaseRecyclerItemView<MomentsListViewModel, MomentsModel>() {
    override val layoutId: Int get() = R.layout.item_profile_moments

    override fun bind(holder: ItemViewHolder, viewModel: MomentsListViewModel, position: Int) {
        super.bind(holder, viewModel, position)
        val itemView = holder.itemView
        viewModel.bindModel(holder.disposables) {
            // Collapse the row while there is nothing to show
            observe({ hasData }) {
                // Height 0 keeps the row's adapter slot but takes no space. Assigning layoutParams
                // back, rather than only mutating them, makes the view lay out again with the new
                // height.
                itemView.layoutParams =
                    itemView.layoutParams.apply { height = if (this@observe) ViewGroup.LayoutParams.WRAP_CONTENT else 0 }
            }
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}
