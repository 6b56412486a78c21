/*
 * Marker singleton that PopularityManager watches on EventBus to trigger a popularity refresh.
 */
package com.ixbeno.utils

object PopularityRefreshEvent
