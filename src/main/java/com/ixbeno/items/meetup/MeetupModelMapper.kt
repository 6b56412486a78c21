/*
 * Converts a server Meetup to MeetupModel: board fields become meetup fields, images become their
 * URLs, and location comes from city().
 */
package com.ixbeno.items.meetup

import com.ixbeno.content.response.Meetup

/** The callers' form of [toModel]: `MeetupModelMapper.toModel(meetup)`. */
object MeetupModelMapper {
    fun toModel(meetup: Meetup) = meetup.toModel()
}

fun Meetup.toModel() = MeetupModel(board_id, user_id, avatar, realname,
        board_type, board_description, images.map { it.image_url }, city())
