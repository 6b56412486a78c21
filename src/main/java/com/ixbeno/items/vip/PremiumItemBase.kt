/*
 * Base for the fixed premium switch rows. Each subclass passes an icon, two texts and an optional
 * starting state, which defaults to the user's VIP status read at construction. The first model
 * holds all of them, and a SetFlag mutation later flips its checked state in place.
 */
package com.ixbeno.items.vip

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.UserService
import com.ixbeno.utils.SetFlag

sealed class PremiumItemBase(
  icon: Int,
  title: String,
  description: String,
  isVip: Boolean = UserService.instance.isVip()
) : RecyclerItemViewModel<PremiumSwitchModel>() {

  /**
   * Built once per item. initModel returns this same instance, so the in-place changes in scan
   * stay visible through it.
   */
  private val itemModel = PremiumSwitchModel(icon, title, description, isVip)


  override fun scan(model: PremiumSwitchModel, mutation: IMutation): PremiumSwitchModel {
    // Changes the model passed in rather than copying it. Any other mutation leaves the model as
    // it is and goes only to the superclass.
    when (mutation) {
      is SetFlag -> model.isChecked = mutation.flag
    }
    super.scan(model, mutation)
    return model
  }

  override val initModel: PremiumSwitchModel get() = itemModel

}
