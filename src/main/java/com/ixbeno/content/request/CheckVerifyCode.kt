/*
 * Request that checks a verification code for an email and code type; its reply is read as
 * Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class CheckVerifyCode(
    val email: String,
    val code_type: String,
    val verify_code: String
) : RequestModel<Success>() {
    override val api_name: String = "check_verify_code"
    override fun response(): Class<Success> = Success::class.java

}
