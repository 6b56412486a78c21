/*
 * Lists topics through a GetTopics model, with hasMoreData overridden so the list is never paged
 * past one load.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.GetTopics
import com.ixbeno.content.response.Topic
import com.ixbeno.network.base.BaseListRequest

class TopicListRequest : BaseListRequest<Topic>(GetTopics()) {
    override fun hasMoreData(): Boolean {
        // Topics do not support pagination
        return false
    }
}
