package com.ixbeno.items.moments

/**
 * Reads the liked flag on each call, so calling it again reflects a new like.
 */
object LikedChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.isLiked()
}
