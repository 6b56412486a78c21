/*
 * Click listener that opens the profile tied to a moment's second comment. It passes the row's
 * context and comments[1] of the model, cast to ItemMomentsModel, to
 * ItemMomentsView.openCommentProfile.
 */
package com.ixbeno.items.moments

import android.view.View
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.ixbeno.items.moments.AnyItemMomentsView as ItemMomentsView
import com.ixbeno.items.moments.AnyItemMomentsViewModel as BaseItemMomentsViewModel

class SecondCommentClickListener(private val itemView: View,
                                itemMomentsView: ItemMomentsView,
                                private val viewModel: BaseItemMomentsViewModel,
                                holder: ItemViewHolder,
                                position: Int): View.OnClickListener {
    override fun onClick(view: View) {
        // comments[1] throws IndexOutOfBoundsException unless the list holds at least two
        // comments.
        ItemMomentsView.openCommentProfile(itemView.context,
                (viewModel.model as ItemMomentsModel).comments[1])
    }
}
