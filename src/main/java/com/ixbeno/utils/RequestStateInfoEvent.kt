package com.ixbeno.utils

import com.adgvcxz.IEvent

/**
 * Fetch the state info for the Me tab.
 */
object RequestStateInfoEvent : IEvent
