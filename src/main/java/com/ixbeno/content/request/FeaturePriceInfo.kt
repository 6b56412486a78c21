/*
 * Requests the feature price list as FeaturePrice items; it takes no parameters, and lastMark
 * returns null for every item.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.FeaturePrice

class FeaturePriceInfo : ListRequestModel<FeaturePrice>() {
    override fun responseItem(): Class<FeaturePrice> {
        return FeaturePrice::class.java
    }

    override fun lastMark(data: FeaturePrice): Nothing? {
        return null
    }

    override val api_name: String
        get() = "feature_price_info"
}
