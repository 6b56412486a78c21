/*
 * Recycler view model that wraps one ItemMomentsCommentModel and returns the comment given to the
 * constructor as its initial model.
 */
package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class CommentItemModel(initModel: ItemMomentsCommentModel): RecyclerItemViewModel<ItemMomentsCommentModel>() {
    private val commentModel = initModel

    override val initModel: ItemMomentsCommentModel get() {
        return commentModel
    }
}
