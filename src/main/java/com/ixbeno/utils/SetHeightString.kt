package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Declared var, so height can change and alter the hashCode.
 */
data class SetHeightString(var height: String = "") : Mutation
