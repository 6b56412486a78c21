package com.ixbeno.utils

import com.adgvcxz.Event

/**
 * Event singleton with no payload, for signals that need no data.
 */
internal object EmptyEvent : Event
