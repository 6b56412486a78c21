package com.ixbeno.utils

import com.adgvcxz.IMutation
import com.ixbeno.content.response.User

/**
 * A plain class, so equality is by identity, not by user.
 */
class UserUpdatedEvent(val user: User) : IMutation

/**
 * The name the other side of this event uses.
 */
typealias UserUpdated = UserUpdatedEvent

/**
 * The name the other side of this event uses.
 */
typealias UserEvent = UserUpdatedEvent

/**
 * The name the other side of this event uses.
 */
typealias UserChangedEvent = UserUpdatedEvent
