package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IEvent and IMutation, so one instance can serve either role.
 */
data class SetCountry(val country:String):IEvent,IMutation
