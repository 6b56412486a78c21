package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Declared var, so height can change and alter the hashCode.
 */
data class SetHeightString(var height: String = "") : IMutation

/**
 * The name the other side of this event uses.
 */
typealias SetHeightEvent = SetHeightString
