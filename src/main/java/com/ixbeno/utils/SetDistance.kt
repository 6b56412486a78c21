package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Distance value used both as an event and as a mutation.
 */
data class SetDistance(val distance: Int) : Mutation, Event
