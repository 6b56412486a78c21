package com.ixbeno.utils

import com.adgvcxz.IEvent
/**
 * IEvent singleton with no payload, for signals that need no data.
 */
internal object EmptyEvent : IEvent
