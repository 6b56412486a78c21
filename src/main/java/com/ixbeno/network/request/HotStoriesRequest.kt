/*
 * Loads hot stories for a user through BaseListRequest, with checkUser on and paging turned off.
 */
package com.ixbeno.network.request

import com.ixbeno.UserService
import com.ixbeno.content.request.GetHotStories
import com.ixbeno.content.response.Story
import com.ixbeno.network.base.BaseListRequest

class HotStoriesRequest(toUserId: String, limit: String) : BaseListRequest<Story>(GetHotStories(toUserId, limit = limit)) {
    override val checkUser: Boolean
        get() = true

    /**
     * Mutates the GetHotStories model held by the base, setting gender_wanted to the user's
     * current sex filter value.
     */
    fun applyGenderFilter() {
        (model as GetHotStories).gender_wanted = UserService.instance.sexFilterValue
    }

    /**
     * A fixed false means the list base treats the result as one page.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
