package com.ixbeno.utils

import com.adgvcxz.IEvent

/**
 * Reload the Me tab.
 */
object ReloadEvent : IEvent
