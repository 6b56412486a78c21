package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Singleton mutation that CoinManager posts every time the coin count changes.
 */
object StateHolderDelta : Mutation
