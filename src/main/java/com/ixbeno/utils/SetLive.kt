package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * The live value is a String and is compared by value.
 */
data class SetLive(val live: String) : i_2, f_2
