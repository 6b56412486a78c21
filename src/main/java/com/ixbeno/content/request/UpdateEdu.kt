/*
 * Sends only education to the shared "update_info" api, which UpdateIncome also calls with another
 * field; the reply is Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UpdateEdu(
    val education:String
):RequestModel<Success>() {
    override val api_name: String = "update_info"
    override fun response(): Class<Success> = Success::class.java
}
