package com.ixbeno.utils

import com.adgvcxz.i_2
import com.ixbeno.content.response.User

/**
 * A plain class, so equality is by identity, not by user.
 */
class UserUpdatedEvent(val user: User) : i_2
