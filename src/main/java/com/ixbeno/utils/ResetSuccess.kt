package com.ixbeno.utils

/**
 * The password was reset.
 */
object ResetSuccess

/**
 * The name the other side of this event uses.
 */
typealias DefaultObject = ResetSuccess
