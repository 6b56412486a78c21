package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * IMutation whose occupation defaults to an empty string when not given.
 */
data class SetOccupation(val occupation: String = "") : IMutation
