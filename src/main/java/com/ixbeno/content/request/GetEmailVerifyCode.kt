/*
 * Sends get_email_verify_code with no fields of its own; the reply data is read as
 * EmailVerifyCodeInfo.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.EmailVerifyCodeInfo

class GetEmailVerifyCode : RequestModel<EmailVerifyCodeInfo>() {
    override val api_name: String = "get_email_verify_code"

    override fun response(): Class<EmailVerifyCodeInfo> = EmailVerifyCodeInfo::class.java
}
