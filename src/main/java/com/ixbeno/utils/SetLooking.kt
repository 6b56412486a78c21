package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Serves as both Mutation and Event. Unlike SetLookingFor, looking has no default.
 */
data class SetLooking(val looking: String) : Mutation, Event
