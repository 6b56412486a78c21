/*
 * Function object that reports whether a moments model is daddy, via isDaddy.
 */
package com.ixbeno.items.moments

object DaddyChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.isDaddy()
}
