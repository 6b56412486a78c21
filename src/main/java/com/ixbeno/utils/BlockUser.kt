package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * User is held as a String; equality compares that string only.
 */
data class BlockUser(val user: String) : Mutation
