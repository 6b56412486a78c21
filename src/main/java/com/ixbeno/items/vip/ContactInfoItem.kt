/*
 * A premium feature row with a fixed icon and texts, whose switch starts checked when the user is
 * VIP.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class ContactInfoItem : PremiumItemBase(
  R.mipmap.ic_premium_free_conact_info,
  ResourceUtils.getString(R.string.more_contact_info),
  ResourceUtils.getString(R.string.upload_more_contact_info)
)
