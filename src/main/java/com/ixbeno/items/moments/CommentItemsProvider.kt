/*
 * Function object that returns the model's comment items unchanged, via getCommentItems.
 */
package com.ixbeno.items.moments

object CommentItemsProvider : Function1<ItemMomentsModel, List<ItemMomentsCommentModel>> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.getCommentItems()
}
