package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Income stays text; as a var, reassigning it changes the hashCode.
 */
data class SetIncome(var income: String = "") : IMutation

/**
 * The name the other side of this event uses.
 */
typealias SetIncomeEvent = SetIncome
