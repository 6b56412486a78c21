/*
 * Function object that reports whether a moments model is vip, via isVip.
 */
package com.ixbeno.items.moments

object VipChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.isVip()
}
