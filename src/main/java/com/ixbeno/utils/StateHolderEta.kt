package com.ixbeno.utils

import com.adgvcxz.Event

/**
 * Singleton Event with no payload; every post sends the same instance.
 */
object StateHolderEta : Event
