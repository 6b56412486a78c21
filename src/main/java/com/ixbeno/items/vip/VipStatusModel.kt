/*
 * Works out the VIP flag and status text once, when the model is built, from the current user.
 */
package com.ixbeno.items.vip

import com.adgvcxz.IModel
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.getDateFormat

class VipStatusModel : IModel {

  val vip: Boolean
  // The name the upgrade row reads vip under.
  val isVip get() = vip
  val text: String

  init {
    val user = UserService.instance.getUser()
    if (user != null) {
      vip = UserService.instance.isVip()
      text = if (vip) {
        // vip_expiry_date is read as seconds and multiplied by 1000 to get milliseconds before
        // formatting. For example, "60" becomes 60000.
        ResourceUtils.getString(R.string.renew_date) + " " + getDateFormat().format(user.vip_expiry_date.toLongOrNull()?.let { it * 1000 })
      } else {
        ResourceUtils.getString(R.string.this_could_be_easier)
      }
    } else {
      // With no user, the row shows the non-VIP text, whatever isVip would report.
      vip = false
      text = ResourceUtils.getString(R.string.this_could_be_easier)
    }
  }
}
