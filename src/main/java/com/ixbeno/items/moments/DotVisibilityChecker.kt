/*
 * Function object that is true only when the to-user id and topic name are both non-empty and the
 * id differs from the reserved value.
 */
package com.ixbeno.items.moments

object DotVisibilityChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel): Boolean {
        return itemMomentsModel.getToUserId().length>0
            && itemMomentsModel.getTopicName().length>0
            && itemMomentsModel.getToUserId() != "999999999"
    }
}
