/*
 * Describes a ranking_list request that lists RankingUser items for the current user's role.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.RankingUser

/**
 * When isDaddy is true, user_type is d and want_user_type is b; otherwise the two values are
 * swapped.
 */
data class RankingList(
    val ranking_type: String,
    val user_type: String = if (UserService.instance.isDaddy()) "d" else "b",
    val want_user_type: String = if (UserService.instance.isDaddy()) "b" else "d"
) : ListRequestModel<RankingUser>() {
    override val api_name: String = "ranking_list"
    /**
     * Yields null for every item.
     */
    override fun lastMark(data: RankingUser): Nothing? = null
    override fun responseItem(): Class<RankingUser> = RankingUser::class.java
}
