package com.torririx.picker

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IMutation and IEvent, so it fits where either type is expected.
 */
data class SetIndex(val index: Int) : IMutation, IEvent
