package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Singleton mutation that CoinManager posts every time the coin count changes.
 */
object UpdateCoins : IMutation
