/*
 * Holds the state of a switch row with extra texts. Only isChecked can change, and equality,
 * hashing and text output cover all six fields.
 */
package com.ixbeno.items.vip

import com.adgvcxz.IModel
class PremiumSwitchExtraModel(
  val image: Int,
  val title: String,
  val description: String,
  val extraTitle: String,
  val extraDescription: String,
  var isChecked: Boolean
) : IModel {
  // The names the switch row reads image and isChecked under.
  val imageRes get() = image
  val checked get() = isChecked

  /**
   * Two models are equal only when all six fields match, so two rows that differ only in checked
   * state are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PremiumSwitchExtraModel) return false
    if (image != other.image) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (extraTitle != other.extraTitle) return false
    if (extraDescription != other.extraDescription) return false
    if (isChecked != other.isChecked) return false
    return true
  }

  /**
   * Starts from the image id and folds in each field as 31 times the running value plus the
   * field's hash. The last step adds 1 when checked and 0 when not, so flipping isChecked from
   * false to true raises the hash by exactly 1.
   */
  override fun hashCode(): Int {
    var result = image
    result = 31 * result + title.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + extraTitle.hashCode()
    result = 31 * result + extraDescription.hashCode()
    result = 31 * result + (if (isChecked) 1 else 0)
    return result
  }

  /**
   * Prints every field in constructor order.
   */
  override fun toString(): String {
    return "ItemPremiumSwitchExtraModel(image=$image, title=$title, description=$description, extraTitle=$extraTitle, extraDescription=$extraDescription, isChecked=$isChecked)"
  }
}
