/*
 * Request sending a last_readed_id together with a type string, with the reply decoded as Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UpdateSugarUnread(
     val last_readed_id:String,
     val type:String
):RequestModel<Success>() {
    companion object
    {
        // Values meant for type; the constructor takes any string and does not check it against
        // these.
        const val SENT="0"
        const val RECRIVED="1"
    }
    override val api_name: String = "update_sugars_read_state"

    override fun response(): Class<Success> {
        return Success::class.java
    }


}
