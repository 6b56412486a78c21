/*
 * Ties the extra-text switch row view to the item_premium_switch_extra layout.
 */
package com.ixbeno.items.vip

import com.sudy.les.R

class PremiumSwitchExtraLayout : BaseItemPremiumSwitchExtraView() {
  override val layoutRes: Int
    get() = R.layout.item_premium_switch_extra
}
