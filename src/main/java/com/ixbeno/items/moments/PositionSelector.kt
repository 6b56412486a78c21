/*
 * Singleton function object that returns the model's position value as an Int.
 */
package com.ixbeno.items.moments

object PositionSelector : (ItemMomentsModel) -> Int {
  override fun invoke(model: ItemMomentsModel) = model.position
}
