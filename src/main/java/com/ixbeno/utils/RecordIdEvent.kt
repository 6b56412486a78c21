/*
 * Mutation and event carrying a record id; equality is by identity.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
class RecordIdEvent(val id: String) : IMutation, IEvent
