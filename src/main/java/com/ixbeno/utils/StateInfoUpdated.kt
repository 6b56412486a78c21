package com.ixbeno.utils

/**
 * UserService has new state info: the Me screen re-reads the completion and PopularityManager refreshes (both wait for StateInfoUpdatedEvent).
 */
typealias StateInfoUpdated = StateInfoUpdatedEvent
