/*
 * A meetup board post, with its author, description, images, post time and place; implementing
 * UserCity exposes city, state and country through that interface.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class Meetup(
    val board_id: String = "",
    val user_id: String = "",
    val avatar: String = "",
    val realname: String = "",
    val board_type: String = "",
    val board_description: String = "",
    val images: List<ImageUrl> = listOf(),
    override val city: String = "",
    override val state: String = "",
    override val country: String = "",
    val online_date: String = "",
    val create_time: String = ""
) : BaseContent(), UserCity
