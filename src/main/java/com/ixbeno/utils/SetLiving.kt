package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * The empty-string default lets this be built with no argument.
 */
data class SetLiving(val live: String = "") : Mutation
