/*
 * A premium switch that keeps its state in the user cache under the key "Traceless". When built,
 * it reads the stored value, and each SetFlag event writes the new value back and then passes
 * through as the mutation that sets the switch.
 */
package com.ixbeno.items.vip

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.utils.SetFlag
import io.reactivex.Observable

/**
 * A non-VIP user always starts unchecked. A VIP user gets the stored flag, or false when there is
 * no cache or no stored value.
 */
class TracelessVisitItem(
  isVip: Boolean = if (UserService.instance.isVip) UserService.instance.userCache
    ?.getBoolean2("Traceless", false)
    ?: false
  else false
) : PremiumItemBase(
  R.mipmap.ic_premium_traceless_visit, ResourceUtils.getString(R.string.traceless_visit),
  ResourceUtils.getString(R.string.wont_appear_on_visitor), isVip
) {

  override fun mutate(event: IEvent): Observable<IMutation> {
    return when (event) {
      is SetFlag -> {
        // Saves the flag before it reaches the model. If getUserCache returns null, nothing is
        // saved, but the switch still changes.
        UserService.instance.getUserCache()?.edit2()?.apply {
          putBoolean("Traceless", event.flag)
        }?.apply()
        // SetFlag serves as both event and mutation, so re-emitting it makes scan set isChecked.
        event.toObservable()
      }
      else -> super.mutate(event)
    }
  }
}
