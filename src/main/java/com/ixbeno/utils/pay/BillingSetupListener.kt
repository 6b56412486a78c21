/*
 * Keeps GooglePayAdapter's connection flag in step with the billing service and, once setup
 * finishes, hands the current in-app purchases to the registered callback and requests consumption
 * of each.
 */
package com.ixbeno.utils.pay

import com.android.billingclient.api.BillingClientStateListener

class BillingSetupListener : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        GooglePayAdapter.billingConnected = false
    }

    override fun onBillingSetupFinished(responseCode: Int) {
        GooglePayAdapter.billingConnected = true


        GooglePayAdapter.purchaseCallback?.let { it(GooglePayAdapter.purchases ?: emptyList()) }
        GooglePayAdapter.purchases?.forEach {
            GooglePayAdapter.consumePurchase(it.purchaseToken)
        }
    }
}
