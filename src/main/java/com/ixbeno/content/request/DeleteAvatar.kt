/*
 * Names the image by both image_id and avatar_image_id under api_name "delete_avatar"; response()
 * returns Success::class.java as the result type.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class DeleteAvatar(
    val image_id:String,
    val avatar_image_id: String
):RequestModel<Success>() {
    override val api_name: String = "delete_avatar"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
