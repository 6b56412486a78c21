package com.ixbeno.utils

/**
 * The find filter changed.
 */
object FilterChangeEvent
