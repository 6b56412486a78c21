package com.ixbeno.utils

/**
 * The verification badge was hidden.
 */
object HideVerifyEvent
