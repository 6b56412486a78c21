package com.ixbeno.utils

/**
 * Reload of the Me tab: MeViewModel requests the state info (it handles RequestStateInfoEvent).
 */
typealias ReloadEvent = RequestStateInfoEvent
