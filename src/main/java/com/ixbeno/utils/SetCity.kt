package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * One value type acts as both Event and Mutation for a city.
 */
data class SetCity(val city: String) : Event, Mutation
