/*
 * Singleton function object that returns the model's likeNumber count as an Int.
 */
package com.ixbeno.items.moments

object CountSelector : (ItemMomentsModel) -> Int {
  override fun invoke(model: ItemMomentsModel) = model.likeNumber
}
