package com.ixbeno.utils

import com.adgvcxz.IEvent
/**
 * Singleton IEvent with no payload; every post sends the same instance.
 */
object LikeClickEvent : IEvent {
    val instance get() = this
}

/**
 * The name the other side of this event uses.
 */
typealias LikeStoryClick = LikeClickEvent

/**
 * The name the other side of this event uses.
 */
typealias LikeClickAction = LikeClickEvent
