package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Declared var, so height can change and alter the hashCode.
 */
data class SetHeightEvent(var height: String = "") : IMutation
