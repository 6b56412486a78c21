/*
 * Open list request for the stories of toUserId, twenty per request by default, with checkUser
 * forced on.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.GetStories
import com.ixbeno.content.response.Story
import com.ixbeno.network.base.BaseListRequest

open class StoriesRequest(toUserId: String = "", limit: String = 20.toString()) : BaseListRequest<Story>(GetStories(toUserId, limit = limit)) {

    override val checkUser: Boolean
        get() = true
}
