// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api), the API utils/pay calls
// (int response codes, int callbacks); only billing 4.0.0 is served and its API differs.
// It answers unpaid: the billing service is unavailable here, so no purchase succeeds and none is owned.
// Answers arrive on the main thread, as the real client's do.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())

    object BillingResponse {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    fun startConnection(stateListener: BillingClientStateListener) {
        main.post { stateListener.onBillingSetupFinished(BillingResponse.SERVICE_UNAVAILABLE) }
    }

    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(emptyList())

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        listener?.let { main.post { it.onPurchasesUpdated(BillingResponse.SERVICE_UNAVAILABLE, null) } }
        return BillingResponse.SERVICE_UNAVAILABLE
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        main.post { responseListener.onSkuDetailsResponse(BillingResponse.SERVICE_UNAVAILABLE, null) }
    }

    fun consumeAsync(purchaseToken: String, responseListener: ConsumeResponseListener) {
        main.post { responseListener.onConsumeResponse(BillingResponse.SERVICE_UNAVAILABLE, purchaseToken) }
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

/** Connection callbacks. */
interface BillingClientStateListener {
    fun onBillingSetupFinished(responseCode: Int)
    fun onBillingServiceDisconnected()
}

/** Purchase results. */
interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?)
}

/** Product-details results. */
interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?)
}

/** Consume results. */
fun interface ConsumeResponseListener {
    fun onConsumeResponse(responseCode: Int, purchaseToken: String)
}

/** A purchase (the stand-in client never hands one out). */
class Purchase(val originalJson: String, val signature: String, val purchaseToken: String) {
    class PurchasesResult internal constructor(val purchasesList: List<Purchase>)
}

/** Product details (the stand-in client never hands one out). */
class SkuDetails private constructor()

/** A product-details query. */
class SkuDetailsParams private constructor() {
    class Builder internal constructor() {
        fun setType(type: String) = this

        fun setSkusList(skusList: List<String>) = this

        fun build() = SkuDetailsParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** What launchBillingFlow is given. */
class BillingFlowParams private constructor() {
    class Builder internal constructor() {
        fun setSkuDetails(skuDetails: SkuDetails) = this

        fun build() = BillingFlowParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
