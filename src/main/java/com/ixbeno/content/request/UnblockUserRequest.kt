/*
 * Request model for the "remove_from_blacklist" api that sends only to_user_id and parses the
 * reply as Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UnblockUserRequest(
    val to_user_id:String
):RequestModel<Success>() {
    override fun response(): Class<Success> = Success::class.java
    override val api_name: String = "remove_from_blacklist"
}
