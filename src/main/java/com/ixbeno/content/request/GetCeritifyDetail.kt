/*
 * Requests certification detail as CertifyDetail; user_type takes the current user's type when the
 * object is built, or an empty string if no user is set.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.CertifyDetail

data class GetCeritifyDetail(
    val user_type: String = UserService.instance.user?.type ?: "",
) : RequestModel<CertifyDetail>() {

    override fun response(): Class<CertifyDetail> {
        return CertifyDetail::class.java
    }

    override val api_name: String
        get() = "certify_detail"
}
