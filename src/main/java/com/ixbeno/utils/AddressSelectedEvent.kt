/*
 * Mutation and event carrying a selected SudyAddress, also readable as address.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class AddressSelectedEvent(val value: SudyAddress): IMutation, IEvent {
    val address get() = value
    override fun toString() = "SetAddressValue(value=$value)"
}
