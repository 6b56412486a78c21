/*
 * Mutation and event carrying a body type as a string value.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class SetBodyType(val bodyType: String) : IMutation, IEvent
