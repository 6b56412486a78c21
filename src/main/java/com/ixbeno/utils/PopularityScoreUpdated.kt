package com.ixbeno.utils

/**
 * PopularityManager has a new popularity total.
 */
object PopularityScoreUpdated

/**
 * The name the other side of this event uses.
 */
typealias SingletonHolderE = PopularityScoreUpdated
