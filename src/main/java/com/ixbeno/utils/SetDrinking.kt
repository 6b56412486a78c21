package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Drinking value as a string, used both as a mutation and as an event.
 */
data class SetDrinking(val drinking: String) : Mutation, Event
