package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * IMutation that pairs an integer dx with the userId it belongs to.
 */
data class SetDx(val dx: Int, val userId: String) : IMutation
