package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IMutation and IEvent, so it fits wherever either type is expected.
 */
data class SetPassword(val password: String) : IMutation, IEvent
