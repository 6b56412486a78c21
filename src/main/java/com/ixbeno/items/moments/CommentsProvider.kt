/*
 * Function object that returns the model's comment list unchanged, via getComments.
 */
package com.ixbeno.items.moments

object CommentsProvider : Function1<ItemMomentsModel, List<ItemMomentsCommentModel>> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.getComments()
}
