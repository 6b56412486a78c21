/*
 * A premium row for unlocking a column, checked at start for VIP users.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class UnlockPremiumItem : PremiumItemBase(
  R.mipmap.ic_premium_unlock,
  ResourceUtils.getString(R.string.unlock_the_premium_column),
  ResourceUtils.getString(R.string.view_premium_members)
)
