/*
 * Requests featured users as FeatureUser items with a limit of 10, filtered by the user's type,
 * with no per-item paging mark.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.FeatureUser

data class GetFeatureUsers(
        val type: String = UserService.instance.getUser()?.type ?: "",
        val limit: String = "10"
) : ListRequestModel<FeatureUser>() {
    override val api_name: String = "feature_user_list"
    override fun responseItem(): Class<FeatureUser> {
        return FeatureUser::class.java
    }

    override fun lastMark(data: FeatureUser): String? {
        return null
    }
}
