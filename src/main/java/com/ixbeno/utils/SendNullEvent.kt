package com.ixbeno.utils

/**
 * The sugar item was clicked.
 */
object SendNullEvent
