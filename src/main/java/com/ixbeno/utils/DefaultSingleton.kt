package com.ixbeno.utils

import com.adgvcxz.IEvent
/**
 * A stateless IEvent object, so every use refers to this single instance.
 */
object DefaultSingleton : IEvent
