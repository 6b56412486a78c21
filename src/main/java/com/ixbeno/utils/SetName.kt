/*
 * IMutation carrying a name that defaults to an empty string.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetName(val name: String = "") : IMutation
