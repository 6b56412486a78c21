/*
 * Ignores its upstream value and switches to a new CoinManager.fetchCoinNumber() source, so each
 * emission starts a separate fetch.
 */
package com.ixbeno.ui.common

import com.ixbeno.content.response.CoinNumber
import com.ixbeno.utils.CoinManager
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

object CoinNumberMapper : Function<Any, ObservableSource<out CoinNumber>> {
    override fun apply(u: Any): ObservableSource<out CoinNumber> {
        return CoinManager.fetchCoinNumber()
    }
}
