/*
 * Function object that reports whether a moments model is certified, via isCertified.
 */
package com.ixbeno.items.moments

object CertifiedChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.isCertified()
}
