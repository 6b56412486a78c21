package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation

/**
 * Both Mutation and Event; the index range is not checked here.
 */
data class SetIndex(val index: Int) : Mutation, Event
