/*
 * Request that carries a single looking_for string under the api name update_info; its reply is
 * decoded as Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UpdateLooking(
    val looking_for:String
):RequestModel<Success>() {
    override val api_name: String = "update_info"

    override fun response(): Class<Success> {
        return Success::class.java
    }

}
