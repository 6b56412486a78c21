package com.ixbeno.utils

/**
 * Id is var; reassigning it changes equals and hashCode after hashing.
 */
data class DeleteMeetup(var id: String) {
    val meetupId get() = id
}

/**
 * The name the other side of this event uses.
 */
typealias DeleteMeetupEvent = DeleteMeetup
