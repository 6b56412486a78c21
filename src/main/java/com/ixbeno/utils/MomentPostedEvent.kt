package com.ixbeno.utils

/**
 * A moment was posted.
 */
object MomentPostedEvent {
    val instance get() = this
}

/**
 * The name the other side of this event uses.
 */
typealias PostMoments = MomentPostedEvent
