package com.ixbeno.utils

import com.adgvcxz.IEvent

/**
 * Initial load of the Me tab.
 */
object InitialLoadEvent : IEvent
