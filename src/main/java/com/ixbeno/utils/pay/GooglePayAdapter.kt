/*
 * Singleton payment adapter that drives the Play billing client: it builds the client once,
 * connects it, looks up a product's details and launches the purchase flow, reporting each outcome
 * through setState. The result of the purchase flow arrives separately in PurchaseUpdateListener,
 * which reads productSku and the pay mode set here, so pay must run before that callback. The
 * billingConnected flag is shared with BillingSetupListener and gates both checkGooglePlayServices
 * and reconnection.
 */
package com.ixbeno.utils.pay

import android.app.Activity
import android.util.Log
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.torririx.base.pay.PayAdapter
import com.torririx.base.pay.PaymentState
import com.sudy.les.R
import com.ixbeno.utils.ex.app
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

object GooglePayAdapter : PayAdapter() {
    val instance get() = this

    internal val billingClient: BillingClient
    /**
     * Starts true, so pay can proceed before any setup callback; BillingSetupListener sets it on
     * setup finish or disconnect.
     */
    internal var billingConnected: Boolean = true
    internal val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    internal var productSku: String? = null
    var purchaseCallback: ((List<Purchase>) -> Unit)? = null

    @JvmName("assignPurchaseCallback")
    fun setPurchaseCallback(callback: (List<Purchase>) -> Unit) {
        purchaseCallback = callback
    }
    private var payMode = 0
    /**
     * Mode 0 selects subscriptions; any other payCase is treated as a one-time in-app product,
     * which changes both the queried SKU type and whether the purchase is consumed.
     */
    internal val isSubscriptionMode: Boolean
        get() = payMode == 0
    /**
     * Queried synchronously on each read and covering only in-app items, not subscriptions; null
     * when the client returns no list.
     */
    internal val purchases: List<Purchase>?
        get() = billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList

    init {

        billingClient = BillingClient.newBuilder(app)
                .setListener(PurchaseUpdateListener.instance)
                .build()

    }

    override fun startBillingConnection(activity: Activity) {

        billingClient.startConnection(BillingSetupListener())
    }

    override fun pay(activity: Activity, payCase: Int, id: String) {
        // Stored before the query so querySkuDetails and the later purchase update both see the
        // mode of this payment.
        payMode = payCase
        productSku = "baby_vip_6_month"
        Log.e("paydev", "skuId  $id")
        if (checkGooglePlayServices(activity)) {
            Log.e("paydev", "skuId======")

            // The callback receives the first matching SkuDetails and the response code; it runs
            // asynchronously, so setState happens after pay has returned.
            querySkuDetails(id) {

                val skuDetail = it.first
                val code = it.second


                Log.e("paydev", "$code    $skuDetail")
                val paymentState = when {
                    // Only an OK response that carries details launches the flow; the state is
                    // Wait because the final result comes through PurchaseUpdateListener.
                    it.second == BillingClient.BillingResponse.OK && skuDetail != null -> {


                        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build()
                        billingClient.launchBillingFlow(activity, billingFlowParams)
                        PaymentState.Wait
                    }
                    code == BillingClient.BillingResponse.USER_CANCELED -> PaymentState.Cancel
                    code == BillingClient.BillingResponse.SERVICE_DISCONNECTED || code == BillingClient.BillingResponse.SERVICE_UNAVAILABLE -> {
                        // Reconnects only when the service dropped and the disconnect callback has
                        // already cleared the flag; this attempt still reports Error, so the
                        // caller must call pay again.
                        if (code == BillingClient.BillingResponse.SERVICE_DISCONNECTED && !billingConnected) {
                            startBillingConnection(activity)
                        }

                        PaymentState.Error
                    }
                    else -> PaymentState.UnKnown
                }
                setState(paymentState)
            }
        }
    }

    private fun querySkuDetails(sku: String, callback: (Pair<SkuDetails?, Int>) -> Unit) {
        val params = SkuDetailsParams.newBuilder().setType(if (isSubscriptionMode) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP).setSkusList(listOf(sku)).build()
        Log.e("paydev", "query   $sku")
        billingClient.querySkuDetailsAsync(params, QueryResponseListener(callback))
    }

    /**
     * Nothing runs until subscribed, and each subscription sends a fresh consume request.
     */
    fun consumePurchase(token: String): Observable<String> = Observable.create(ConsumeOnSubscribe<String>(token))


    override fun checkGooglePlayServices(activity: Activity): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(app)
        // Requires both available Play services and a live billing connection; a SUCCESS status
        // with billingConnected false falls through to the generic dialog in the last branch.
        return if (status == ConnectionResult.SUCCESS && billingConnected) {
            true
        } else if (status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_DISABLED || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            googleApiAvailability.getErrorDialog(activity, status, 1).show()
            false
        } else {
            MaterialDialog(activity).show {
                message(res = R.string.no_google_play)
                positiveButton(R.string.ok)
            }
            false
        }
    }
}
