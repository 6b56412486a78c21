/*
 * Request for the "reset_password" call carrying email, verification code and new password; the
 * reply is parsed into Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class ResetPassword(val email: String, val verify_code: String, val new_password: String) : RequestModel<Success>(){
    override val api_name = "reset_password"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
