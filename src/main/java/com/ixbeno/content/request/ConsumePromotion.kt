/*
 * Sends one data string under api_name "android_promotion_code" and, unlike the other requests
 * here, expects a PromotionResult instead of Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.PromotionResult

data class ConsumePromotion(
    val data:String
): RequestModel<PromotionResult>(){
    override val api_name: String = "android_promotion_code"

    override fun response(): Class<PromotionResult> {
        return PromotionResult::class.java
    }
}
