package com.ixbeno.utils

import com.adgvcxz.Event

/**
 * A stateless Event object, so every use refers to this single instance.
 */
object DefaultSingleton : Event
