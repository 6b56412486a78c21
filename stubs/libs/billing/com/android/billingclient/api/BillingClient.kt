// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api), the API utils/pay calls
// (int response codes, int callbacks); only billing 4.0.0 is served and its API differs.
// It answers unpaid: the billing service is unavailable here, so no purchase succeeds and none is owned.
// Answers arrive on the main thread, as the real client's do. The answers come from BillingClient.store,
// whose only implementation here is the unpaid one; a test may put its own store there.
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
        main.post { stateListener.onBillingSetupFinished(store.connect()) }
    }

    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(store.owned(skuType))

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        val (code, purchases) = store.buy(params.skuDetails)
        listener?.let { main.post { it.onPurchasesUpdated(code, purchases?.toMutableList()) } }
        return code
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        val (code, details) = store.details(params.type, params.skus)
        main.post { responseListener.onSkuDetailsResponse(code, details?.toMutableList()) }
    }

    fun consumeAsync(purchaseToken: String, responseListener: ConsumeResponseListener) {
        main.post { responseListener.onConsumeResponse(store.consume(purchaseToken), purchaseToken) }
    }

    /** What the store answers. */
    interface Store {
        fun connect(): Int
        fun owned(skuType: String): List<Purchase>
        fun details(skuType: String, skus: List<String>): Pair<Int, List<SkuDetails>?>
        fun buy(details: SkuDetails?): Pair<Int, List<Purchase>?>
        fun consume(purchaseToken: String): Int
    }

    /** The store here: the billing service is unavailable, nothing is owned, nothing can be bought. */
    object Unpaid : Store {
        override fun connect() = BillingResponse.SERVICE_UNAVAILABLE
        override fun owned(skuType: String) = emptyList<Purchase>()
        override fun details(skuType: String, skus: List<String>) = BillingResponse.SERVICE_UNAVAILABLE to null
        override fun buy(details: SkuDetails?) = BillingResponse.SERVICE_UNAVAILABLE to null
        override fun consume(purchaseToken: String) = BillingResponse.SERVICE_UNAVAILABLE
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** Where every client's answers come from (read at each call). */
        @JvmStatic
        var store: Store = Unpaid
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

/** A purchase (the unpaid store never hands one out). */
class Purchase(val originalJson: String, val signature: String, val purchaseToken: String) {
    class PurchasesResult internal constructor(val purchasesList: List<Purchase>)
}

/** Product details (the unpaid store never hands one out). */
class SkuDetails(val originalJson: String)

/** A product-details query. */
class SkuDetailsParams private constructor(val type: String, val skus: List<String>) {
    class Builder internal constructor() {
        private var type = ""
        private var skus = emptyList<String>()

        fun setType(type: String) = apply { this.type = type }

        fun setSkusList(skusList: List<String>) = apply { skus = skusList }

        fun build() = SkuDetailsParams(type, skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** What launchBillingFlow is given. */
class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
