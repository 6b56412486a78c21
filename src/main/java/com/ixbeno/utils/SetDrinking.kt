/*
 * String value for drinking, usable both as IMutation and as IEvent.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class SetDrinking(val drinking: String) : IMutation, IEvent
