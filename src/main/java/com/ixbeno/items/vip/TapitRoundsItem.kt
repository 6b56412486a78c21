/*
 * A premium row offering extra play rounds, whose switch starts checked for VIP users.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class TapitRoundsItem : PremiumItemBase(R.mipmap.ic_premium_more_tapit, ResourceUtils.getString(R.string.more_rounds_in_tapit), ResourceUtils.getString(R.string.have_more_rounds_to_play))
