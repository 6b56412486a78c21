/*
 * A premium-list switch that turns message blocking on or off at once and then syncs the choice
 * with the server. It starts from the cached "BlokeMessage" flag for VIP users, and from false
 * otherwise. On SetFlag it emits the event first, then sends VipBlockMessageSwitch with "1" or
 * "0". On success it stores the value; on failure it emits the opposite SetFlag to restore the
 * switch.
 */
package com.ixbeno.items.vip

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.torririx.base.util.extensions.string
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.VipBlockMessageSwitch
import com.ixbeno.utils.SetFlag
import io.reactivex.Observable

class BlockMessagesItem(
    isChecked: Boolean = if (UserService.isVip()) {
        UserService.userCache?.getBoolean("BlokeMessage") ?: false
    } else {
        false
    }
) :
    PremiumItemBase(
        R.mipmap.ic_premium_block_messages,
        R.string.block_messages.string,
        R.string.cannot_receive_messages.string,
        isChecked
    ) {

    override fun mutate(event: IEvent): Observable<IMutation> = when (event) {
        is SetFlag -> {
            val checked = event.flag
            val request = VipBlockMessageSwitch(if (checked) "1" else "0").request()

            // concat keeps the immediate toggle ahead of any server-driven mutation.
            Observable.concat(event.toObservable(), request.flatMap {
                if(it.success != "1"){
                    //更改失败，恢复原样
                    SetFlag(!checked).toObservable()
                } else{
                    UserService.userCache?.edit {
                        putBoolean("BlokeMessage",checked)
                    }
                    Observable.empty()
                }

            })
        }

        else -> {
            // Returning null makes the elvis below hand the event to PremiumItemBase.
            null
        }

    } ?: super.mutate(event)
}
