package com.ixbeno.utils

import com.adgvcxz.IEvent as f_2
import com.adgvcxz.IMutation as i_2
/**
 * Carries the chosen address. toString reports it as "SetAddressValue".
 */
data class AddressSelectedEvent(val value: SudyAddress): i_2, f_2 {
    val address get() = value
    override fun toString() = "SetAddressValue(value=$value)"
}
