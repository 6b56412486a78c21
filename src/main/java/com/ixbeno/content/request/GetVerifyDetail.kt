/*
 * Requests the verification details for the signed-in user's type. The type is read at
 * construction and is empty if there is no user or no type.
 */
package com.ixbeno.content.request

import com.ixbeno.UserService
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.VerifyDetail

data class GetVerifyDetail(
        val user_type: String = UserService.instance.getUser()?.type.orEmpty()
) : RequestModel<VerifyDetail>() {

    override val api_name: String get() = "verify_detail"

    override fun response(): Class<VerifyDetail> = VerifyDetail::class.java
}
