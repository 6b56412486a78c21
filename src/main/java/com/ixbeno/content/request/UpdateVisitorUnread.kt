/*
 * Request sending only a last_readed_id under update_visitors_read_state, with the reply decoded
 * as Success, and no type field as UpdateSugarUnread has.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UpdateVisitorUnread(
    val last_readed_id:String
):RequestModel<Success>() {
    override val api_name: String = "update_visitors_read_state"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
