package com.ixbeno.items.vip

import com.torririx.base.util.extensions.string
import com.sudy.les.R

/***
 * 查看更多宝贝联系方式
 */
class FreeContactInfoItem() :
    PremiumItemBase(
        R.mipmap.ic_premium_free_conact_info,
        R.string.free_contact_info.string,
        R.string.view_babies_contact_info.string
    )
