/*
 * Fetches a user profile into a cache keyed by api_name, user_id and to_user_id. It also offers
 * list access that hands off to a new UserInfoRequest for the same target user.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.GetUserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.ResponseCache

class UserProfileRequest(userId: String): BaseRequest<UserProfile>(GetUserDetail(userId)) {
    override val cache = ResponseCache(UserProfile::class.java.simpleName, "${model.api_name}_${(model as GetUserDetail).user_id}_${(model as GetUserDetail).to_user_id}")

    /**
     * The profile together with its detail (UserInfoRequest), for callers that want both.
     */
    fun cachedList() = UserInfoRequest((model as GetUserDetail).to_user_id).cachedList()

    /**
     * Each call builds a fresh UserInfoRequest from to_user_id, so it shares no state with
     * cachedList or with earlier calls.
     */
    fun requestList(refresh: Boolean? = null) = UserInfoRequest((model as GetUserDetail).to_user_id).requestList(refresh)
}
