package com.ixbeno.utils

import com.adgvcxz.IMutation as i_2
/**
 * Carries the new count. toString reports it as "SetIntValue".
 */
data class SugarCountMutation(val value: Int): i_2 {
    override fun toString() = "SetIntValue(value=$value)"
}
