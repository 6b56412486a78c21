/*
 * Builds the paged visitor-list request, answered by VisitorInfo, with VisitorUser as the item
 * type. last_info_sort_mark holds the paging position, empty by default, and limit defaults to
 * "20".
 */
package com.ixbeno.content.request

import com.ixbeno.content.IListRequestModel
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.VisitorInfo
import com.ixbeno.content.response.VisitorUser

data class VisitorList(
        override var last_info_sort_mark: String = "",
        val limit: String = "20"
) : RequestModel<VisitorInfo>(), IListRequestModel<VisitorUser> {
    override val api_name: String = "vistor_list"

    override fun response() = VisitorInfo::class.java

    override fun responseItem() = VisitorUser::class.java

    /**
     * A visitor's interview_time is the paging mark; the nullable return type lets it be absent.
     */
    override fun lastMark(data: VisitorUser): String? {
        return data.interview_time
    }
}
