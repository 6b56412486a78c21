package com.ixbeno.utils

/**
 * The verification state changed.
 */
object VerifyChangedEvent
