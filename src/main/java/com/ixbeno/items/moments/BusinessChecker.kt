/*
 * Function object that reports whether a moments model is a business, via isBusiness.
 */
package com.ixbeno.items.moments

object BusinessChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.isBusiness()
}
