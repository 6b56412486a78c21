/*
 * Function object that is true when getComments returns a non-empty list.
 */
package com.ixbeno.items.moments

object CommentsPresenceChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)=!itemMomentsModel.getComments().isEmpty()
}
