/*
 * Holds a plain switch row's icon, texts and mutable checked state.
 */
package com.ixbeno.items.vip

import com.adgvcxz.IModel
class PremiumSwitchModel(
  val image: Int,
  val title: String,
  val description: String,
  var isChecked: Boolean
) : IModel {
  // The names the switch row reads image and isChecked under.
  val imageRes get() = image
  val checked get() = isChecked

  /**
   * Equal only when the image, both texts and the checked state all match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PremiumSwitchModel) return false
    if (image != other.image) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (isChecked != other.isChecked) return false
    return true
  }

  /**
   * Uses the same fold as the extra model: the running value times 31 plus the field's hash. The
   * checked state adds 1 or 0 at the end, so the hash changes whenever isChecked flips.
   */
  override fun hashCode(): Int {
    var result = image
    result = 31 * result + title.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + (if (isChecked) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "ItemPremiumSwitchModel(image=$image, title=$title, description=$description, isChecked=$isChecked)"
  }
}
