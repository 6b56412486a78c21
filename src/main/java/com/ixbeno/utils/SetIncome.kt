package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Income stays text; as a var, reassigning it changes the hashCode.
 */
data class SetIncomeEvent(var income: String = "") : IMutation
