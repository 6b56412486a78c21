/*
 * Mutation and event carrying a birthday as a Long time value.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class SetBirthday(val time: Long) : IMutation, IEvent
