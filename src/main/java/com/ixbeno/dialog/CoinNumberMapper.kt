/*
 * Maps each incoming Long to a fresh CoinManager.getCoin() stream and ignores the value itself, so
 * it can follow a delay timer.
 */
package com.ixbeno.dialog

import com.ixbeno.content.response.CoinNumber
import com.ixbeno.utils.CoinManager
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object CoinNumberMapper : Function<Long, ObservableSource<CoinNumber>> {
    override fun apply(t: Long): ObservableSource<CoinNumber> {
        return CoinManager.getCoin()
    }

}
