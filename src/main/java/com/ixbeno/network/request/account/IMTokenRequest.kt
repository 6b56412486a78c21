package com.ixbeno.network.request.account

import com.ixbeno.content.request.GetIMToken
import com.ixbeno.content.response.IMToken
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.enums.MessageKinds

class IMTokenRequest(suffix: String? = null) : BaseRequest<IMToken>(GetIMToken()) {

    /**
     * With a suffix the key is api_name + "_" + suffix, e.g. suffix "a" gives "<api_name>_a".
     * Without one, model.key is used.
     */
    private val responseCache: ResponseCache? = ResponseCache(model.response().simpleName, suffix?.let { model.api_name + "_" + it } ?: model.key)

    override val cache: ResponseCache? get() = responseCache

    override fun getError(): Int = MessageKinds.first
}
