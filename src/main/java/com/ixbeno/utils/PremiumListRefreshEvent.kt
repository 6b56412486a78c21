package com.ixbeno.utils

/**
 * Rebuild the premium feature list.
 */
object PremiumListRefreshEvent
