package com.ixbeno.network.request.account

import com.ixbeno.content.request.GetCoinNumber
import com.ixbeno.content.response.CoinNumber
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.ResponseCache

class CoinNumberRequest : BaseRequest<CoinNumber>(GetCoinNumber()) {

    /**
     * Read once from the model at construction; cache always returns this instance.
     */
    private val responseCache: ResponseCache? = model.cache

    override val cache: ResponseCache? get() = responseCache
}
