package com.ixbeno.utils

/**
 * Recompute the popularity total.
 */
object RefreshSignal
