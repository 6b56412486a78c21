/*
 * Request carrying an email and a code_type to send_verify_code, answered with a Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class SendVerifyCode(
        val email: String,
        val code_type: String
) : RequestModel<Success>() {
    /**
     * Allowed code_type values: "0" for verify, "1" for resetPassword.
     */
    companion object {
        const val verify = "0"
        const val resetPassword = "1"
    }

    override val api_name: String = "send_verify_code"

    override fun response(): Class<Success> = Success::class.java

}
