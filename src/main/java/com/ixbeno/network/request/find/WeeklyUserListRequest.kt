/*
 * Pages weekly users, writing the start_time of each item given to markFor into the WeeklyList's
 * last_sort_mark before the base mark is returned; resetLastMark clears it before the base reset.
 */
package com.ixbeno.network.request.find

import com.ixbeno.content.request.WeeklyList
import com.ixbeno.content.response.WeeklyUser
import com.ixbeno.network.base.BaseListRequest

class WeeklyUserListRequest(
    private val request: WeeklyList = WeeklyList()
) : BaseListRequest<WeeklyUser>(request) {

    override fun resetLastMark() {
        request.apply {
            last_sort_mark = ""
        }
        super.resetLastMark()
    }

    override fun markFor(data: WeeklyUser): String? {
        request.apply {
            last_sort_mark = data.start_time
        }
        return super.markFor(data)
    }
}
