/*
 * Sends last_readed_id to the "update_read_state" api and parses the reply as Success; @Keep stops
 * shrinking from removing or renaming the class.
 */
package com.ixbeno.content.request

import androidx.annotation.Keep
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

@Keep
data class UpdateCommentState(
    val last_readed_id:String
):RequestModel<Success>() {
    override val api_name: String = "update_read_state"
    override fun response(): Class<Success> = Success::class.java
}
