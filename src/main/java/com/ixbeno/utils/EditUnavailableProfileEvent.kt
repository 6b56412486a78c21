package com.ixbeno.utils

/**
 * A single data-free instance, so every reference compares equal.
 */
object EditUnavailableProfileEvent

/**
 * The name the other side of this event uses.
 */
typealias EditUnavaibleProfile = EditUnavailableProfileEvent
