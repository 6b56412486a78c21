/*
 * Requests a paged list of hot stories for one user, paging by story_id.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Story

data class GetHotStories(
    val to_user_id: String,
    var gender_wanted: String = if(to_user_id == UserService.instance.getUser()?.user_id) "" else UserService.instance.getSexFilterValue(),
    val type: String = UserService.instance.getUser()?.type?:"",
    var limit: String = "20"
): ListRequestModel<Story>() {
    override fun responseItem(): Class<Story> {
        return Story::class.java
    }
    override fun lastMark(data: Story) = data.story_id
    override val api_name = "get_hot_story_list"
    /**
     * Appending to_user_id keeps a separate key for each user viewed.
     */
    override val key: String = super.key + to_user_id
}
