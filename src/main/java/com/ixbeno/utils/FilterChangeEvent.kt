package com.ixbeno.utils

/**
 * The find filter changed.
 */
object FilterChangeEvent

/**
 * The name the other side of this event uses.
 */
typealias FilterChangedEvent = FilterChangeEvent
