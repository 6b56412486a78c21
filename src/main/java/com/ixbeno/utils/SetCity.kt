package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * One value type acts as both IEvent and IMutation for a city.
 */
data class SetCity(val city: String) : IEvent, IMutation
