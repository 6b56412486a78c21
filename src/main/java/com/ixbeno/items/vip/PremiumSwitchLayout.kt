/*
 * Ties the plain switch row view to the item_premium_switch layout.
 */
package com.ixbeno.items.vip

import com.sudy.les.R

class PremiumSwitchLayout : BaseItemPremiumSwitchView() {
  override val layoutRes: Int
    get() = R.layout.item_premium_switch
}
