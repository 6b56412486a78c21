/*
 * Builds the user_board_list request, which lists Meetup items 20 at a time by default.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Meetup

data class GetMyMeetups(
        val limit: String = 20.toString()
) : ListRequestModel<Meetup>() {

    override fun responseItem(): Class<Meetup> = Meetup::class.java
    /**
     * Each item's mark is its create_time.
     */
    override fun lastMark(data: Meetup): String {
        return data.create_time
    }

    override val api_name: String
        get() = "user_board_list"
}
