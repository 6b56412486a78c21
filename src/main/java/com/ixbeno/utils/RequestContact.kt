package com.ixbeno.utils

import com.adgvcxz.IEvent
/**
 * Implements only IEvent, not i_2, unlike most event types in this package.
 */
data class RequestContact(val coins: Boolean) : IEvent
