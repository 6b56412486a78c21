/*
 * Request carrying an Android purchase's data and signature plus a validity term, with
 * VipExpiryDate declared as its reply type.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.VipExpiryDate

/**
 * is_renewals defaults to the string "0" when callers omit it.
 */
data class AndroidBuyVip(var purchase_data: String, var data_signature: String, val term_of_validity: String, val is_renewals: String = "0") :
    RequestModel<VipExpiryDate>() {
    override val api_name = "android_buy_vip"
    override fun response(): Class<VipExpiryDate> {
        return VipExpiryDate::class.java
    }
}
