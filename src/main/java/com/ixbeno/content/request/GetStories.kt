/*
 * Builds a paged request for one user's stories, sent as get_story_list and parsed into Story
 * items. Filters default from the signed-in user held by UserService, and the last story's
 * story_id is the mark.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Story

data class GetStories(
        val to_user_id: String,
        var gender_wanted: String = if (to_user_id == UserService.instance.getUser()?.user_id)
            "" else UserService.instance.getSexFilterValue(),
        val type: String = UserService.instance.getUser()?.type ?: "",
        var limit: String = 20.toString()
) : ListRequestModel<Story>() {

    override val api_name = "get_story_list"

    override fun lastMark(data: Story) = data.story_id


    override fun responseItem() = Story::class.java

    /**
     * Appending to_user_id to the inherited key gives each target user a distinct key.
     */
    override val key: String = super.key + to_user_id

}
