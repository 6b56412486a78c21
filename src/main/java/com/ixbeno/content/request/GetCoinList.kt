/*
 * Requests the coin price list as CoinPrice items under new_coin_price_list.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.CoinPrice

class GetCoinList : ListRequestModel<CoinPrice>() {
    override val api_name: String = "new_coin_price_list"
    override fun responseItem(): Class<CoinPrice> {
        return CoinPrice::class.java
    }

    /**
     * Returns null for every item, so no item-based paging mark is offered.
     */
    override fun lastMark(data: CoinPrice): Nothing? {
        return null
    }

}
