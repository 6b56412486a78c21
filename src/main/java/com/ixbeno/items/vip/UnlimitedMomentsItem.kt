/*
 * A switch item with extra text for unlimited moments, checked as the caller says. Its hint is
 * picked once at construction: can_also_be_enabled_by for isDaddy users, beauty-verification text
 * for everyone else.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.string
import com.sudy.les.R
import com.ixbeno.UserService

class UnlimitedMomentsItem(isChecked: Boolean) :
    PremiumSwitchExtraBase(
        R.mipmap.ic_premium_unlimited_moments,
        R.string.unlimited_moments.string,
        R.string.post_moments_free.string,
        R.string.unlimited_moments.string,
        if (UserService.isDaddy()) {
            R.string.can_also_be_enabled_by.string
        } else {
            R.string.can_also_enabled_by_completing_beauty_verification.string
        },
        isChecked
    )
