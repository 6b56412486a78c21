/*
 * Requests the list of topic categories under get_topics, parsed into Topic items.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Topic

/**
 * 獲取話題分類列表
 */
class GetTopics : ListRequestModel<Topic>() {

    override fun responseItem() = Topic::class.java

    override val api_name = "get_topics"

    /**
     * Every topic yields a null mark.
     */
    override fun lastMark(data: Topic) = null
}
