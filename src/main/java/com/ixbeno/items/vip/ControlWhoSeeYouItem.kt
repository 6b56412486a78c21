/*
 * A switch item with extra text that limits who can see the user, and syncs the choice with the
 * server. Its starting state is the cached "ControlSeeYout" flag for VIP users, and false
 * otherwise. On SetFlag the event is emitted at once, then VipControlWhoSeeSwitch is sent with "1"
 * or "0". On a success of "1" the cache is updated and SetFlag(checked) is emitted again. Any
 * other result emits SetFlag(!checked) to undo the toggle. Events that do not match return null
 * and go to PremiumSwitchExtraBase.
 */
package com.ixbeno.items.vip

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.torririx.base.util.extensions.string
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.VipControlWhoSeeSwitch
import com.ixbeno.utils.SetFlag
import io.reactivex.Observable

class ControlWhoSeeYouItem :
    PremiumSwitchExtraBase(
        R.mipmap.ic_premium_control_who_see_you,
        R.string.control_who_see_you.string,
        R.string.only_be_shown_to_certain.string,
        R.string.only_users_i_have_liked.string,
        R.string.once_turned_on.string + "\n" + R.string.effective_in_nearby.string,
        if (UserService.isVip()){
            UserService.userCache?.getBoolean("ControlSeeYout",false)?:false
        }else{
            false
        }
    ) {

    override fun mutate(event: IEvent): Observable<IMutation> = when (event) {

        is SetFlag -> {
            val checked = event.flag
            val request = VipControlWhoSeeSwitch(if (checked) "1" else "0").request()

            Observable.concat(event.toObservable(), request.flatMap {
                if (it.success == "1") {
                    UserService.userCache?.edit {
                        putBoolean("ControlSeeYout", event.flag)
                    }
                    SetFlag(checked).toObservable()
                } else {
                    Observable.just<IMutation>(SetFlag(!checked))
                }
            })
        }

        else -> {
            null
        }

    } ?: super.mutate(event)

}
