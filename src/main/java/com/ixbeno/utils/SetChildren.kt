package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IMutation and IEvent, so one value type serves either role.
 */
data class SetChildren(val children: String) : IMutation, IEvent
