/*
 * Receives the results of the launched purchase flow and turns them into payment states on
 * GooglePayAdapter. On success it reports the first purchase's data together with the stored
 * productSku and, in in-app mode, consumes that purchase in the background.
 */
package com.ixbeno.utils.pay

import com.android.billingclient.api.BillingClient
import com.adgvcxz.addTo
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.torririx.base.pay.PaymentState
import io.reactivex.Observable
import timber.log.Timber

class PurchaseUpdateListener private constructor() : PurchasesUpdatedListener {
    companion object {
        /**
         * Single shared listener, registered when GooglePayAdapter builds its billing client.
         */
        val instance = PurchaseUpdateListener()
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
        Timber.d("                 $responseCode    ${purchases?.size}")
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null && purchases.isNotEmpty()) {
            val skuId = GooglePayAdapter.productSku
            val purchase = purchases.firstOrNull()
            // Without a stored productSku no state is set at all for this update.
            if (purchase != null && skuId != null) {
                if (!GooglePayAdapter.isSubscriptionMode) {
                    // A failed consume is retried up to three more times, then the error is
                    // swallowed; the disposable is kept in the adapter's shared composite.
                    val disposable = GooglePayAdapter.consumePurchase(purchase.purchaseToken)
                            .retry(3)
                            .onErrorResumeNext(Observable.empty<String>())
                            .subscribe()
                    disposable.addTo(GooglePayAdapter.disposables)
                }

                GooglePayAdapter.setState(PaymentState.UserInfo2(skuId, purchase.originalJson, purchase.signature, purchase.purchaseToken))
            }

        } else {
            // An OK code with a null or empty list also lands here and maps to UnKnown.
            GooglePayAdapter.setState(when {
                responseCode == BillingClient.BillingResponse.USER_CANCELED -> PaymentState.Cancel
                responseCode == BillingClient.BillingResponse.SERVICE_DISCONNECTED || responseCode == BillingClient.BillingResponse.SERVICE_UNAVAILABLE -> PaymentState.Error
                else -> PaymentState.UnKnown
            })
        }
    }
}
