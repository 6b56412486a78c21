package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Both IMutation and IEvent; the index range is not checked here.
 */
data class SetIndexEvent(val index: Int) : IMutation, IEvent
