package com.ixbeno.utils

/**
 * Kotlin object: a single stateless instance, distinct from ReportSubmittedEvent.
 */
object SecondaryHolder
