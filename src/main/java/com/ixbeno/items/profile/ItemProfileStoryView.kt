/*
 * Profile row holding a horizontal strip of stories. It reuses the moments row layout and
 * collapses the same way, watching hasData to switch between zero height and wrap-content.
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

class ItemProfileStoryView : BaseRecyclerItemView<StoryListViewModel, ItemProfileStoryModel>() {
    override val layoutId: Int get() = R.layout.item_profile_moments

    override fun bind(holder: ItemViewHolder, viewModel: StoryListViewModel, position: Int) {
        super.bind(holder, viewModel, position)
        val itemView = holder.itemView
        viewModel.bindModel(holder.disposables) {
            // When hasData is false the row keeps its adapter slot but is drawn at zero height.
            // Assigning layoutParams again makes the view lay out again.
            observe({ hasData }) {
                itemView.layoutParams = itemView.layoutParams.apply { height = if (this@observe) ViewGroup.LayoutParams.WRAP_CONTENT else 0 }
            }
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
