package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * The online value is a String, not a Boolean; it serves as both IMutation and IEvent.
 */
data class SetOnline(val online: String) : IMutation, IEvent
