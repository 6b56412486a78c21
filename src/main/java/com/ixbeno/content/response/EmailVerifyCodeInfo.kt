/*
 * Pairs an email verification code with its email address.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class EmailVerifyCodeInfo(
    val code: String,          // 邮箱验证码
    val sudy_email: String     // 邮箱
) : BaseContent()
