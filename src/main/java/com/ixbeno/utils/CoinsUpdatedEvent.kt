package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Singleton mutation that CoinManager posts every time the coin count changes.
 */
object CoinsUpdatedEvent : IMutation

/**
 * The name the other side of this event uses.
 */
typealias UpdateCoins = CoinsUpdatedEvent
