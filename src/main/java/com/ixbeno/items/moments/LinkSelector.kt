/*
 * Singleton function object that returns the model's linkTitle string when invoked.
 */
package com.ixbeno.items.moments

object LinkSelector : (ItemMomentsModel) -> String {
  override fun invoke(model: ItemMomentsModel) = model.linkTitle
}
