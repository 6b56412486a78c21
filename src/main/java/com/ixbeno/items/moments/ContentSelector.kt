/*
 * Singleton function object that reads the content string from an ItemMomentsModel, usable
 * wherever a selector lambda is expected.
 */
package com.ixbeno.items.moments

object ContentSelector : (ItemMomentsModel) -> String {
  override fun invoke(model: ItemMomentsModel) = model.content
}
