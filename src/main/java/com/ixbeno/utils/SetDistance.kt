/*
 * Integer distance value, usable both as IMutation and as IEvent.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class SetDistance(val distance: Int) : IMutation, IEvent
