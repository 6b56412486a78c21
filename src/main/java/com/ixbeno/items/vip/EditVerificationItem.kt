/*
 * A premium feature row for verification editing, whose switch starts checked when the user is
 * VIP.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class EditVerificationItem : PremiumItemBase(
  R.mipmap.ic_premium_edit_beauty_verification,
  ResourceUtils.getString(R.string.edit_verification),
  ResourceUtils.getString(R.string.edit_or_hide_your_beauty_verification)
)
