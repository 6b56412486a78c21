package com.ixbeno.utils

import com.adgvcxz.Mutation
import com.ixbeno.content.response.EmailVerifyCodeInfo

/**
 * Wraps EmailVerifyCodeInfo unchanged; equality follows that type's equals.
 */
data class SetVerifyCode(val info: EmailVerifyCodeInfo): Mutation
