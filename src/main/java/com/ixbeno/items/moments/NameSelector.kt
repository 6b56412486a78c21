/*
 * Singleton function object that returns the model's momentsOwnerName string when invoked.
 */
package com.ixbeno.items.moments

object NameSelector : (ItemMomentsModel) -> String {
  override fun invoke(model: ItemMomentsModel) = model.momentsOwnerName
}
