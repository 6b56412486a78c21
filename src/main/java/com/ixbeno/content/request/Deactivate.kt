/*
 * Sends the selected_reason and custom_reason strings under api_name "deactivate", with response()
 * naming Success as the class to expect.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class Deactivate(
    val selected_reason:String,
    val custom_reason: String
):RequestModel<Success>() {
    override val api_name: String = "deactivate"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
