/*
 * An IMutation carrying a looking string, empty by default when not passed.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetLookingFor(val looking: String = "") : IMutation
