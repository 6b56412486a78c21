package com.ixbeno.utils

/**
 * Kotlin object: one shared, stateless instance, usable as a marker value.
 */
object ReportSubmittedEvent
