/*
 * Sends purchase data and its signature for a price id and expects a CoinNumber reply.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.CoinNumber

/**
 * Purchase data and signature are var, so they can be replaced after construction.
 */
data class AndroidBuyCoins(var purchase_data: String, var data_signature: String, val price_id: String) : RequestModel<CoinNumber>() {
    override val api_name: String = "android_buy_coins"
    override fun response() = CoinNumber::class.java
}
