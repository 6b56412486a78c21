package com.ixbeno.utils

/**
 * Marker singleton with no data.
 */
internal object EmptyObject
