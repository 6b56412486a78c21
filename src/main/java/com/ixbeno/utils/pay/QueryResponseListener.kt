/*
 * Adapts the SKU details response into a single callback taking a pair.
 */
package com.ixbeno.utils.pay

import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

class QueryResponseListener(private val callback: (Pair<SkuDetails?, Int>) -> Unit) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(responseCode: Int, skuDetails: MutableList<SkuDetails>?) {
        Log.e("paydev", "responseCode  $responseCode   ${skuDetails?.size}")
        // Only the first returned detail is passed on; a null or empty list yields null with the
        // code, so pay does not launch the flow.
        callback(skuDetails?.firstOrNull() to responseCode)
    }
}
