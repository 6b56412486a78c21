/*
 * Mutation and event wrapping one boolean; as a plain class it compares by identity.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
class SetFlag(val flag: Boolean) : IMutation, IEvent
