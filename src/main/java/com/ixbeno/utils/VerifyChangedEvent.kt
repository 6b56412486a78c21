package com.ixbeno.utils

/**
 * The verification state changed: the Me screen rebuilds its verify text (it waits for EmptyEventA).
 */
typealias VerifyChangedEvent = EmptyEventA
