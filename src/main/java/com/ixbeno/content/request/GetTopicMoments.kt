/*
 * Builds a paged request for the moments under one topic, sent as get_topic_moments and parsed
 * into Moments items.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Moments

/**
 * 獲取話題相關動態
 */
data class GetTopicMoments(
        val topic_id: String,
        val type: String = UserService.instance.getUser()?.type ?: "",
        val type_wanted: String = if (UserService.instance.isDaddy()) "b" else "d",
        val limit: String = 20.toString()
) : ListRequestModel<Moments>() {

    override val api_name = "get_topic_moments"

    override fun responseItem() = Moments::class.java

    /**
     * The mark is the last moment's create_time, not an id.
     */
    override fun lastMark(data: Moments) = data.create_time

    /**
     * Appending topic_id gives each topic its own key.
     */
    override val key: String = super.key + topic_id

}
