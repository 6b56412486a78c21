/*
 * Sends last_readed_id to "update_follow_me_users_read_state", the same field name
 * UpdateCommentState sends to another api; @Keep keeps the class from being removed or renamed.
 */
package com.ixbeno.content.request

import androidx.annotation.Keep
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

@Keep
data class UpdateLikeMeUnread(
    val last_readed_id:String
):RequestModel<Success>() {
    override val api_name: String = "update_follow_me_users_read_state"
    override fun response(): Class<Success>  =   Success::class.java
}
