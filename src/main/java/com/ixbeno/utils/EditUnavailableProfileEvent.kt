package com.ixbeno.utils

/**
 * A single data-free instance, so every reference compares equal.
 */
object EditUnavailableProfileEvent
