package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.h_2

/**
 * Holds the given instance and returns it from d() unchanged.
 */
class CommentItemModel(initModel: ItemMomentsCommentModel): h_2<ItemMomentsCommentModel>() {
    private val commentModel = initModel

    override fun d(): ItemMomentsCommentModel {
        return commentModel
    }
}
