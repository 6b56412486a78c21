/*
 * Carries the moment id and comment id for deleting one comment, and names Success as the reply
 * class.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class DeleteComment(
    val moment_id: String,
    val comment_id: String,
) : RequestModel<Success>() {

    override fun response(): Class<Success> {
        return Success::class.java
    }

    override val api_name: String
        get() = "delete_my_comment"
}
