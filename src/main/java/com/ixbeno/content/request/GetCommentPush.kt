/*
 * Describes the comments_push_info request. The whole reply parses as CommentPush, each list item
 * is a CommentsPushInfo, and an item's message_id serves as the paging mark.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.IListRequestModel
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.CommentPush
import com.ixbeno.content.response.CommentsPushInfo

data class GetCommentPush(
        val limit: String = "20",
        val type: String = UserService.instance.getUser()?.type ?: ""
) : RequestModel<CommentPush>(), IListRequestModel<CommentsPushInfo> {
    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode and copy.
     */
    override var last_info_sort_mark: String = ""
    override val api_name: String = "comments_push_info"
    override fun response(): Class<CommentPush> {
        return CommentPush::class.java
    }

    override fun responseItem(): Class<CommentsPushInfo> {
       return CommentsPushInfo::class.java
    }

    override fun lastMark(data: CommentsPushInfo): String? {
        return data.message_id
    }
}
