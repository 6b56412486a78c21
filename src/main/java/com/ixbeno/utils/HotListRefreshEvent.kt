package com.ixbeno.utils

/**
 * Reload the hot user list.
 */
object HotListRefreshEvent
