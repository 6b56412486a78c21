/*
 * Request posting a comment on a moment addressed to a user, answered with a MomentsComment.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.MomentsComment

/**
 * type defaults to the signed-in user's type, read when the object is built, or "" when no user is
 * set.
 */
data class SubmitComment(
        val moment_id: String,
        val to_user_id: String,
        val comment_content: String,
        val type: String = UserService.instance.user?.type ?: ""
) : RequestModel<MomentsComment>() {
    override val api_name: String = "submit_moment_comment"

    override fun response(): Class<MomentsComment> = MomentsComment::class.java
}
