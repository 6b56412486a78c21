package com.ixbeno.utils

/**
 * The user logged out.
 */
object LogoutEvent
