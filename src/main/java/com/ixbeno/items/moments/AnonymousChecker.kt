/*
 * Function object that reports whether a moments model is anonymous, via isAnonymous.
 */
package com.ixbeno.items.moments

object AnonymousChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=itemMomentsModel.isAnonymous()
}
