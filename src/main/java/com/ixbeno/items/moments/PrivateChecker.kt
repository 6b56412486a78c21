package com.ixbeno.items.moments

/**
 * Forwards isPrivate() unchanged as a shared, stateless Boolean mapper.
 */
object PrivateChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.isPrivate()
}
