package com.ixbeno.utils

/**
 * Declares no members; referencing it only yields the singleton instance.
 */
object VipPurchasedEvent

/**
 * The name the other side of this event uses.
 */
typealias PurchaseVipSuccess = VipPurchasedEvent
