/*
 * A premium-list entry built from an icon, title and description, with no checked state passed.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.string
import com.sudy.les.R

class FreePrivateVideosPicsItem() :
    PremiumItemBase(
        R.mipmap.ic_premium_free_private,
        R.string.free_private_videos_pics.string,
        R.string.view_babies_private.string
    )
