/*
 * Builds the paged weekly star list request, with each WeeklyUser's start_time as the paging mark.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.WeeklyUser

/**
 * Defaults are read from UserService at construction: if isDaddy() is true it sends "d" and wants
 * "b", otherwise the reverse.
 */
data class WeeklyList(
        val user_type: String = if (UserService.instance.isDaddy()) "d" else "b",
        val want_user_type: String = if (UserService.instance.isDaddy()) "b" else "d",
        var last_sort_mark: String = ""
) : ListRequestModel<WeeklyUser>() {
    override val api_name: String = "star_weekly"
    override fun responseItem() = WeeklyUser::class.java

    override fun lastMark(data: WeeklyUser): String {
        return data.start_time
    }

}
