/*
 * Maps each BecomeVip event to the current VIP state from UserService, ignoring the event's
 * contents.
 */
package com.ixbeno.ui.vip

import com.ixbeno.UserService
import com.ixbeno.utils.BecomeVip
import io.reactivex.functions.Function

internal object VipStatusMapper : Function<BecomeVip, Boolean> {
    override fun apply(t: BecomeVip): Boolean {
        return UserService.instance.isVip()
    }
}
