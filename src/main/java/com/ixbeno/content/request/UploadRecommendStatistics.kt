/*
 * Request reporting a to_user_id and an interaction type, with the reply decoded as Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UploadRecommendStatistics(
    val to_user_id:String,
    val type:String
) :RequestModel<Success>(){
    override val api_name: String = "upload_recommend_statistics"

    override fun response(): Class<Success> {
         return Success::class.java
    }
    /**
     * Codes for type, the strings "1" to "3"; the constructor takes any string without checking it
     * against them.
     */
    companion object {
        const val PROFILE = "1"
        const val LIKE = "2"
        const val MESSAGE = "3"

    }

}
