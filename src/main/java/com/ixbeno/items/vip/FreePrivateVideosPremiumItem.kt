package com.ixbeno.items.vip

import com.torririx.base.util.extensions.string
import com.sudy.les.R

/***
 * 查看更多宝贝隐私视频、图片
 */
class FreePrivateVideosPremiumItem() :
    PremiumItemBase(
        R.mipmap.ic_premium_free_private,
        R.string.free_private_videos_pics.string,
        R.string.view_baby_private.string
    )
