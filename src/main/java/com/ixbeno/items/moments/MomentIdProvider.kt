package com.ixbeno.items.moments

/**
 * Stateless singleton, so one shared instance can serve as an (ItemMomentsModel) -> String mapper.
 */
object MomentIdProvider : Function1<ItemMomentsModel, String> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)= itemMomentsModel.getMomentId()
}
