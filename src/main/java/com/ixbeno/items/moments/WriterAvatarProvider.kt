/*
 * Function object that returns the writer's avatar string, via getWriterAvatar.
 */
package com.ixbeno.items.moments

object WriterAvatarProvider : Function1<ItemMomentsModel, String> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)= itemMomentsModel.getWriterAvatar()
}
