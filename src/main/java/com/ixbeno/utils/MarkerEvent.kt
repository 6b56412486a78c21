package com.ixbeno.utils

import com.adgvcxz.Event

/**
 * Payload-free singleton Event; every reference is the same instance.
 */
object MarkerEvent : Event
