package com.ixbeno.utils

/**
 * Sending this sugar is no longer possible.
 */
object SugarDisableEvent
