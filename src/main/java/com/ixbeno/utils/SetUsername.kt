package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Both Mutation and Event, so one instance can serve either role.
 */
data class SetUsername(val username: String) : Mutation, Event
