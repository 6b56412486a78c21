package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * User is held as a String; equality compares that string only.
 */
data class BlockUserEvent(val user: String) : IMutation
