/*
 * Requests the comments of one moment as MomentsComment items, paging by comment_id.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.MomentsComment

data class GetComments(
        val moment_id: String,
        val user_type: String = UserService.instance.getUser()?.type ?: "",
        val limit: String = "20"
) : ListRequestModel<MomentsComment>() {
    override val api_name: String = "moment_comment_list"
    /**
     * Scopes the key to one moment, so moment_id 42 gives moment_comment_list_42. api_name is
     * declared above this line, so it is already set here.
     */
    override val key: String = api_name + "_" + moment_id
    override fun responseItem(): Class<MomentsComment> {
        return MomentsComment::class.java
    }

    override fun lastMark(data: MomentsComment): String? {
        return data.comment_id
    }
}
