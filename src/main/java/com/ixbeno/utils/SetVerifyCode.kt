/*
 * IMutation whose only payload is an EmailVerifyCodeInfo response.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
import com.ixbeno.content.response.EmailVerifyCodeInfo

data class SetVerifyCode(val info: EmailVerifyCodeInfo): IMutation
