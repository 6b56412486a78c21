package com.ixbeno.utils

import com.adgvcxz.Event

/**
 * Singleton Event with no data; all uses share one instance.
 */
object NoneValue : Event
