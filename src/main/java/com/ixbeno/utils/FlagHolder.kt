package com.ixbeno.utils

/**
 * Not a data class, so two holders of the same flag are unequal.
 */
class FlagHolder(private val flag: Any)
