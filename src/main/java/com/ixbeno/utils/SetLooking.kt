package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Serves as both IMutation and IEvent. Unlike SetLookingFor, looking has no default.
 */
data class SetLooking(val looking: String) : IMutation, IEvent
