/*
 * A premium row for the VIP medal, checked at start when the user is VIP.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class VipMedalItem : PremiumItemBase(
  R.mipmap.ic_premium_medal,
  ResourceUtils.getString(R.string.vip_medal),
  ResourceUtils.getString(R.string.the_vip_medal_next_to_name)
)
