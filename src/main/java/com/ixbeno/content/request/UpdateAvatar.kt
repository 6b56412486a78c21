/*
 * Request model for the "update_avatar" api that sends only image_id and parses the reply as
 * Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UpdateAvatar(
    val image_id:String
):RequestModel<Success>() {
    override fun response(): Class<Success> = Success::class.java
    override val api_name: String = "update_avatar"
}
