/*
 * Function object that returns the writer's name, via getWriterName.
 */
package com.ixbeno.items.moments

object WriterNameProvider : Function1<ItemMomentsModel, String> {
    override fun invoke(itemMomentsModel: ItemMomentsModel)= itemMomentsModel.getWriterName()
}
