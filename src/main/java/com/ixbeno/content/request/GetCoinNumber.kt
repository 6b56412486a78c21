/*
 * Sends get_coins_number with no fields; the reply data is read as CoinNumber.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.CoinNumber

class GetCoinNumber : RequestModel<CoinNumber>() {
    override val api_name: String = "get_coins_number"

    override fun response(): Class<CoinNumber> = CoinNumber::class.java
}
