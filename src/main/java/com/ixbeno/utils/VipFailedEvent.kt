package com.ixbeno.utils

/**
 * The VIP purchase failed; the local VIP fields were reset.
 */
object VipFailedEvent
