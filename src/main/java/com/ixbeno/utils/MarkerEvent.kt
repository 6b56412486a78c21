package com.ixbeno.utils

import com.adgvcxz.IEvent
/**
 * Payload-free singleton IEvent; every reference is the same instance.
 */
object MarkerEvent : IEvent
