/*
 * Binds a profile info row from a BaseDetailViewModel. The res value is an image resource id for
 * the ImageView. The content string fills the info TextView and also decides whether the whole row
 * has any height.
 */
package com.ixbeno.items.profile

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.bindViewModel
import com.sudy.les.R
import com.ixbeno.ViewIds

class ItemProfileInfoView : IDefaultView<BaseDetailViewModel> {

    override val layoutId: Int = R.layout.item_profile_info

    override fun bind(viewHolder: ItemViewHolder, viewModel: BaseDetailViewModel, position: Int) {
        val itemView = viewHolder.itemView
        viewModel.bindViewModel(viewHolder.disposables) {
            bindValue({ res }, {
                itemView.findViewById<ImageView>(ViewIds.image).setImageResource(this)
            })
            bindValue({ content }, {
                // Collapse the row when there is no content
                val layoutParams = itemView.layoutParams
                // A height of 0 keeps an empty row in the list but takes no space. Non-empty
                // content brings back WRAP_CONTENT, so a recycled row that was collapsed grows
                // again.
                layoutParams.height = if (isEmpty())  0 else ViewGroup.LayoutParams.WRAP_CONTENT
                // The params are assigned back so the view takes the changed height.
                itemView.layoutParams = layoutParams
                itemView.findViewById<TextView>(ViewIds.info).text = this
            })

        }
    }

}
