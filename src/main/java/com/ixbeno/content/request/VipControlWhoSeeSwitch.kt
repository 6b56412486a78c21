/*
 * Request that switches the VIP control over who may see the user, answered by a Success response.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class VipControlWhoSeeSwitch(val is_open_control_who_see_you: String) : RequestModel<Success>() {
    override val api_name: String = "vip_control_woh_see_switch"

    override fun response() = Success::class.java
}
