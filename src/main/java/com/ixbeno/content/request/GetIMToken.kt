/*
 * Requests an IM token as a single response without paging; force_refresh defaults to "0".
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.IMToken

data class GetIMToken(
    val force_refresh: String = "0"
): RequestModel<IMToken>() {
    override val api_name = "get_im_token"
    override fun response() = IMToken::class.java
}
