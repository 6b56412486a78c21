package com.ixbeno.utils

/**
 * Reload the moments story list.
 */
object RefreshEvent
