package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IMutation and IEvent and carries only the finish flag.
 */
data class SetFinish(val finish: Boolean) : IMutation, IEvent
