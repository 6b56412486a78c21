package com.ixbeno.utils

/**
 * PopularityManager has a new popularity total.
 */
object PopularityScoreUpdated
