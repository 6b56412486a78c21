/*
 * A switch item with extra text for unlimited comments, checked as the caller says. Its hint is
 * chosen at construction: one string for isDaddy users, beauty-verification text otherwise.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.string
import com.sudy.les.R
import com.ixbeno.UserService

class UnlimitedCommentsItem(isChecked: Boolean) :
    PremiumSwitchExtraBase(
        R.mipmap.ic_premium_unlimited_comments,
        R.string.unlimited_comments.string,
        R.string.make_comments_on_moments.string,
        R.string.unlimited_comments.string,
        if (UserService.isDaddy()) {
            R.string.can_also_be_enabled_by.string
        } else {
            R.string.can_also_enabled_by_completing_beauty_verification.string
        },
        isChecked
    )
