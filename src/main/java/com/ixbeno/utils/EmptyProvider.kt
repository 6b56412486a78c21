package com.ixbeno.utils

/**
 * Declares no members; referencing it only yields the singleton instance.
 */
object PurchaseVipSuccess
