/*
 * Sends switch_on to the regist_date_switch endpoint and expects a Success back.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class ShowRegisterDate(
        val switch_on: String
) : RequestModel<Success>() {
    override val api_name: String = "regist_date_switch"

    override fun response(): Class<Success> = Success::class.java
}
