/*
 * Mutation and event wrapping one Int; as a plain class it compares by identity.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
class SetIntValue(val value: Int) : IMutation, IEvent
