/*
 * Base for switch rows that carry a second title and description. Unlike PremiumItemBase, the
 * caller must supply the starting checked state. A SetFlag mutation sets isChecked on the one
 * shared model, and flagObserver exposes the item's action to the row.
 */
package com.ixbeno.items.vip

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.utils.SetFlag

sealed class PremiumSwitchExtraBase(
  icon: Int,
  title: String,
  description: String,
  extraTitle: String,
  extraDescription: String,
  checked: Boolean
) : RecyclerItemViewModel<PremiumSwitchExtraModel>() {

  /**
   * The single model instance that initModel returns and that scan edits.
   */
  private val itemModel = PremiumSwitchExtraModel(icon, title, description, extraTitle, extraDescription, checked)

  // The name the switch row sends its flags to.
  val flagObserver get() = action

  /**
   * Works like PremiumItemBase.scan. It writes the flag into the model, lets the superclass see
   * the mutation, and returns the same object.
   */
  override fun scan(model: PremiumSwitchExtraModel, mutation: IMutation): PremiumSwitchExtraModel {
    when (mutation) {
      is SetFlag -> model.isChecked = mutation.flag
    }
    super.scan(model, mutation)
    return model
  }

  override val initModel: PremiumSwitchExtraModel get() = itemModel

}
