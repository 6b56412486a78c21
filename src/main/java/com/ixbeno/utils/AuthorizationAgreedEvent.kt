package com.ixbeno.utils

/**
 * Posted once consent is given.
 */
object AuthorizationAgreedEvent
