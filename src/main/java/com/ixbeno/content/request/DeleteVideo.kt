/*
 * Carries one video id for deletion, and names Success as the reply class through response().
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class DeleteVideo(
    val video_id: String,
) : RequestModel<Success>() {

    override fun response(): Class<Success> {
        return Success::class.java
    }

    override val api_name: String
        get() = "delete_video"
}
