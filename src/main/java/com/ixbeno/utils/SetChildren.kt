package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Implements both Mutation and Event, so one value type serves either role.
 */
data class SetChildren(val children: String) : Mutation, Event
