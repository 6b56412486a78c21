package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel as h_2
/**
 * Holds the given instance and returns it from d() unchanged.
 */
class CommentItemModel(initModel: ItemMomentsCommentModel): h_2<ItemMomentsCommentModel>() {
    private val commentModel = initModel

    override val initModel: ItemMomentsCommentModel get() {
        return commentModel
    }
}
