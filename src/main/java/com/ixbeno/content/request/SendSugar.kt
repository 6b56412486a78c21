/*
 * Request that sends a sugar to another user, naming the endpoint and the SendSugarResult class
 * expected back.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.SendSugarResult

data class SendSugar(
        val to_user_id: String,
        val sugar_id: String
) : RequestModel<SendSugarResult>() {
    override val api_name: String = "send_sugar"

    override fun response(): Class<SendSugarResult> = SendSugarResult::class.java

}
