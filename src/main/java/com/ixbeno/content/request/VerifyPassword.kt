/*
 * Wraps a password for the verify_password call, with response() naming Success as the reply
 * class.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class VerifyPassword(val password: String) : RequestModel<Success>() {
    override val api_name: String = "verify_password"
    override fun response(): Class<Success> {
        return Success::class.java
    }
}
