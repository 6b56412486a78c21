package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Both IMutation and IEvent; the index range is not checked here.
 */
data class SetIndex(val index: Int) : IMutation, IEvent

/**
 * The name the other side of this event uses.
 */
typealias SetIndexEvent = SetIndex
