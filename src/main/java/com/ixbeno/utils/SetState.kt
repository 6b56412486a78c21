package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Implements both Event and Mutation, so one instance serves either role.
 */
data class SetState(val state: String) : Event, Mutation
