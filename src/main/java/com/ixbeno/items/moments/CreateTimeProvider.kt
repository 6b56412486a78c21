/*
 * Function object that returns the model's creation time string, via getCreateTime.
 */
package com.ixbeno.items.moments

object CreateTimeProvider : Function1<ItemMomentsModel, String> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.getCreateTime()
}
