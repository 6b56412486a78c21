package com.ixbeno.items.vip

import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.ixbeno.UserService
import com.ixbeno.utils.SetFlag

/**
 * The isVip default is queried from UserService each time an item is constructed.
 */
sealed class PremiumItemBase(
  icon: Int,
  title: String,
  description: String,
  isVip: Boolean = UserService.instance.isVip()
) : h_2<PremiumSwitchModel>() {

  private val model = PremiumSwitchModel(icon, title, description, isVip)

  /**
   * SetFlag changes isChecked on the passed model, which is then returned.
   */
  override fun a(model: PremiumSwitchModel, mutation: i_2): PremiumSwitchModel {
    when (mutation) {
      is SetFlag -> model.isChecked = mutation.flag
    }
    super.a(model, mutation)
    return model
  }

  override fun d(): PremiumSwitchModel = model

}
