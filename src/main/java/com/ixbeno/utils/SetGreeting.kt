package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * Defaults to an empty greeting when constructed without an argument.
 */
data class SetGreeting(val greeting: String = "") : i_2
