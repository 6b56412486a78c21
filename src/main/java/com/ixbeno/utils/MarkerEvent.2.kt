package com.ixbeno.utils

/**
 * Stateless singleton; every use refers to the same shared instance.
 */
object MarkerEvent
