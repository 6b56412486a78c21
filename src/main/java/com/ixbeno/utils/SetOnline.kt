package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * The online value is a String, not a Boolean; it serves as both Mutation and Event.
 */
data class SetOnline(val online: String) : Mutation, Event
