package com.ixbeno.utils

/**
 * The user already has this sugar from me.
 */
object SendHasSugarEvent
