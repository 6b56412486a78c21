package com.ixbeno.utils

/**
 * The email verification code was accepted.
 */
object EmailCodeVerifiedEvent
