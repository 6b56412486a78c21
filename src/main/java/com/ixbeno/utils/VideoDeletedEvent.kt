package com.ixbeno.utils

/**
 * Posted before the video screen closes.
 */
object VideoDeletedEvent
