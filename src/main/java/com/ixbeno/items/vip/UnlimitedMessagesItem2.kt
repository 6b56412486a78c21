/*
 * A premium messaging row whose starting state must be given by the caller, with no VIP lookup.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class UnlimitedMessagesItem2(isVip: Boolean) : PremiumItemBase(
  R.mipmap.ic_premium_messages,
  ResourceUtils.getString(R.string.unlimited_messages),
  ResourceUtils.getString(R.string.send_messages_at_will),
  isVip
)
