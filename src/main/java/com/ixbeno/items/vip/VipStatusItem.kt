package com.ixbeno.items.vip

import com.adgvcxz.recyclerviewmodel.h_2

class VipStatusItem : h_2<VipStatusModel>() {
  /**
   * The model is built once with the item, so its status never refreshes afterward.
   */
  private val model = VipStatusModel()
  override fun d(): VipStatusModel = model
}
