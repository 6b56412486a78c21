package com.ixbeno.utils

/**
 * Id is var; reassigning it changes equals and hashCode after hashing.
 */
data class DeleteMeetupEvent(var id: String)
