/*
 * Function object that returns the model's topic name, via getTopicName.
 */
package com.ixbeno.items.moments

object TopicNameProvider : Function1<ItemMomentsModel, String> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)= itemMomentsModel.getTopicName()
}
