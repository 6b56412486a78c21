/*
 * Data class with a mutable orientation that defaults to an empty string.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetOrientation(var orientation: String = "") : IMutation
