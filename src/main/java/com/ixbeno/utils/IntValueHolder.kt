package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * This is not a data class, so equality is by reference, not by value.
 */
class IntValueHolder(val value: Int): Mutation
