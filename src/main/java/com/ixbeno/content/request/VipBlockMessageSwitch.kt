/*
 * Request that turns the VIP block-message setting on or off, answered by a Success response.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class VipBlockMessageSwitch(val is_open_block_message: String) : RequestModel<Success>() {
    override val api_name: String = "vip_blockmessage_switch"

    override fun response() = Success::class.java
}
