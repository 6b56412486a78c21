/*
 * A premium row about profile visitors, whose switch starts checked when the user is VIP.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class SeeVisitorsItem : PremiumItemBase(
  R.mipmap.ic_premium_see_visitors,
  ResourceUtils.getString(R.string.see_visitors),
  ResourceUtils.getString(R.string.check_out_sho_visited_your_profile)
)
