/*
 * Function object that is true when the model is daddy or verified.
 */
package com.ixbeno.items.moments

object DaddyOrVerifiedChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)= itemMomentsModel.isDaddy() || itemMomentsModel.isVerified()
}
