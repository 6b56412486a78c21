/*
 * Sends only net_assets to the same "update_info" api that UpdateEdu uses; the reply is parsed as
 * Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UpdateIncome(
    val net_assets:String
):RequestModel<Success>() {
    override val api_name: String = "update_info"
    override fun response(): Class<Success> = Success::class.java
}
