/*
 * Mutation carrying an integer count, printed as SetIntValue(value=...).
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SugarCountMutation(val value: Int): IMutation {
    override fun toString() = "SetIntValue(value=$value)"
}
