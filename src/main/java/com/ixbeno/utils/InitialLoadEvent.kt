package com.ixbeno.utils

/**
 * First load of the Me tab: MeViewModel requests the state info (it handles RequestStateInfoEvent).
 */
typealias InitialLoadEvent = RequestStateInfoEvent
