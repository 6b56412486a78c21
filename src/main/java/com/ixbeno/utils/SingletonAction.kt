package com.ixbeno.utils

import com.adgvcxz.Event

/**
 * Stateless object, so every dispatch shares this one instance and compares equal.
 */
object SingletonAction : Event
