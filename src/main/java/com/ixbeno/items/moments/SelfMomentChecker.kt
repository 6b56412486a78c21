/*
 * True when the signed-in user's id, from UserService, equals the moment writer's id.
 */
package com.ixbeno.items.moments

import com.ixbeno.UserService

object SelfMomentChecker : Function1<ItemMomentsModel, Boolean> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)= UserService.instance.getUser()?.user_id==itemMomentsModel.getWriterUserId()
}
