/*
 * Wraps an asynchronous consume request for one purchase token as an observable source.
 */
package com.ixbeno.utils.pay

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeResponseListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ConsumeOnSubscribe<T>(private val token: String) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        GooglePayAdapter.billingClient.consumeAsync(token, ConsumeResponseListener { responseCode, _ ->
            if (responseCode == BillingClient.BillingResponse.OK) {
                emitter.onNext(token)
            }
            emitter.onComplete()
        })
    }
}
