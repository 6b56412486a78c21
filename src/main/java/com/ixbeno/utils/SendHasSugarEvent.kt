package com.ixbeno.utils

/**
 * The user already has this sugar from me.
 */
object SendHasSugarEvent

/**
 * The name the other side of this event uses.
 */
typealias SugarAlreadySentEvent = SendHasSugarEvent
