/*
 * Request named buy_feature that sends a single feature_id and declares FeatureInfo as its reply
 * type.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.FeatureInfo

data class BuyFeatureRequest(val feature_id: String) : RequestModel<FeatureInfo>() {
    override val api_name: String
        get() = "buy_feature"

    override fun response(): Class<FeatureInfo> {
        return FeatureInfo::class.java
    }
}
