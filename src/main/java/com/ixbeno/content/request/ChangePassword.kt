/*
 * Request named edit_password that sends the old and new password strings and declares Success as
 * its reply type.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class ChangePassword(val old_password: String, val new_password: String) :
    RequestModel<Success>() {
    override val api_name: String
        get() = "edit_password"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
