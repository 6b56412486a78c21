/*
 * Holds what a meetup row displays; meetupType is a numeric string used as a 1-based index.
 */
package com.ixbeno.items.meetup

import com.adgvcxz.IModel
data class MeetupModel(
        val id: String,
        val userId: String,
        val avatar: String,
        val username: String,
        val meetupType: String,
        val content: String,
        val images: List<String>,
        val location: String
) : IModel
