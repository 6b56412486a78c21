package com.ixbeno.utils

import com.adgvcxz.IEvent

/**
 * Initial load of the send-email screen.
 */
object InitEvent : IEvent
