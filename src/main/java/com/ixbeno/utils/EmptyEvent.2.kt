package com.ixbeno.utils

/**
 * Stateless singleton; subscribers can match it by type alone.
 */
object EmptyEvent
