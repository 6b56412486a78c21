package com.ixbeno.items.vip

import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.ixbeno.utils.SetFlag

sealed class PremiumSwitchExtraBase(
  icon: Int,
  title: String,
  description: String,
  extraTitle: String,
  extraDescription: String,
  checked: Boolean
) : h_2<PremiumSwitchExtraModel>() {

  private val model = PremiumSwitchExtraModel(icon, title, description, extraTitle, extraDescription, checked)

  /**
   * SetFlag mutates isChecked in place before the super call, and the same model instance is
   * returned.
   */
  override fun a(model: PremiumSwitchExtraModel, mutation: i_2): PremiumSwitchExtraModel {
    when (mutation) {
      is SetFlag -> model.isChecked = mutation.flag
    }
    super.a(model, mutation)
    return model
  }

  /**
   * The same instance is returned on every call, so in-place flag changes stay visible.
   */
  override fun d(): PremiumSwitchExtraModel = model

}
