/*
 * Click listener that calls ItemMomentsView.openMoment with the stored row view, the row's model
 * cast to ItemMomentsModel, and 2. The cast throws for any other model type.
 */
package com.ixbeno.items.moments

import android.view.View
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.ixbeno.items.moments.AnyItemMomentsView as ItemMomentsView
import com.ixbeno.items.moments.AnyItemMomentsViewModel as BaseItemMomentsViewModel

class ThirdActionClickListener(private val itemView: View, itemMomentsView: ItemMomentsView,
                               private val viewModel: BaseItemMomentsViewModel,
                               holder: ItemViewHolder,
                               position: Int): View.OnClickListener {
    override fun onClick(view: View) {
        ItemMomentsView.openMoment(itemView, viewModel.model as ItemMomentsModel, 2)
    }
}
