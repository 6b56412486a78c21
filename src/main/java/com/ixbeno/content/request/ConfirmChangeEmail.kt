/*
 * Carries the current email and password, the new email and a captcha string under api_name
 * "confirm_change_email"; response() names Success as the result class.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class ConfirmChangeEmail(
    val original_email:String,
    val original_password:String,
    val new_email:String,
    val captcha: String
):RequestModel<Success>() {
    override val api_name: String = "confirm_change_email"
    override fun response(): Class<Success> {
        return Success::class.java
    }
}
