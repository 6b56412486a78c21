/*
 * A row showing the user's VIP state. Its model is built once, with the item, and nothing changes
 * it afterwards.
 */
package com.ixbeno.items.vip

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class VipStatusItem : RecyclerItemViewModel<VipStatusModel>() {
  private val itemModel = VipStatusModel()
  override val initModel: VipStatusModel get() = itemModel
}
