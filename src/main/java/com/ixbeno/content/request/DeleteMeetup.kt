/*
 * Carries the board_id of one meetup to delete, and names Success as the reply class.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class DeleteMeetup(
    val board_id: String,
) : RequestModel<Success>() {

    override fun response(): Class<Success> {
        return Success::class.java
    }

    override val api_name: String
        get() = "delete_board"
}
