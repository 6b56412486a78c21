package com.ixbeno.utils

import com.adgvcxz.IMutation
import com.ixbeno.content.response.User

/**
 * A plain class, so equality is by identity, not by user.
 */
class UserUpdatedEvent(val user: User) : IMutation
