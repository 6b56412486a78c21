/*
 * A switch item with extra text for unlimited messages, checked as the caller says. Its hint
 * always points to beauty verification.
 */
package com.ixbeno.items.vip

import com.torririx.base.util.extensions.string
import com.sudy.les.R

class UnlimitedMessagesItem(isChecked: Boolean) :
    PremiumSwitchExtraBase(
        R.mipmap.ic_premium_messages,
        R.string.unlimited_messages.string,
        R.string.send_messages_at_will.string,
        R.string.unlimited_messages.string,
        R.string.can_also_enabled_by_completing_beauty_verification.string,
        isChecked
    )
