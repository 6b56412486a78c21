/*
 * Mutation and event carrying a live value held as a string.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class SetLive(val live: String) : IMutation, IEvent
