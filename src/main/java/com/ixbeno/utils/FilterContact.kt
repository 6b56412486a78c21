/*
 * Mutation and event holding one boolean, which can also be read as filter.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class FilterContact(val isFilter: Boolean) : IMutation, IEvent {
    val filter get() = isFilter
}
