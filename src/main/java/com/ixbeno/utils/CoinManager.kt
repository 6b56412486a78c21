package com.ixbeno.utils

import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.postEvent
import com.ixbeno.content.response.CoinNumber
import com.ixbeno.network.request.account.CoinNumberRequest
import io.reactivex.Observable

object CoinManager {
    val instance get() = this


    /**
     * The count is held as a String and seeded from the cached CoinNumber, falling back to "0"
     * when nothing is cached.
     */
    @get:JvmName("coinsValue")
    @set:JvmName("assignCoins")
    var coins = run {
        val request = CoinNumberRequest()
        (request.readFromCache() as CoinNumber?)?.coins_count ?: "0"
    }

    fun getCoins(): String {
        return coins
    }

    fun setCoins(coin: String) {
        // The field is updated before CoinsUpdatedEvent is posted, so listeners that call getCoins
        // see the new value.
        coins = coin
        postEvent(CoinsUpdatedEvent)
    }

    fun getCoin() = fetchCoinNumber()

    fun fetchCoinNumber(): Observable<CoinNumber> {
        val coinNumberRequest = CoinNumberRequest()
        val number = coinNumberRequest.request()
                .handleErrors()
                .doOnNext { coinNumber ->
                    // Keep the cached count in sync with the server and notify listeners
                    coins = coinNumber.coins_count
                    postEvent(CoinsUpdatedEvent)
                }
        return number
    }
}
