/*
 * Requests the meetup board list, 20 items per page by default.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Meetup

data class GetMeetups(
    val limit: String = "20",
): ListRequestModel<Meetup>() {
    override val api_name: String = "board_list"
    override fun responseItem(): Class<Meetup> {
        return Meetup::class.java
    }

    /**
     * The next page starts from the online_date of the last item received.
     */
    override fun lastMark(data: Meetup): String = data.online_date
}
