package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Income stays text; as a var, reassigning it changes the hashCode.
 */
data class SetIncome(var income: String = "") : Mutation
