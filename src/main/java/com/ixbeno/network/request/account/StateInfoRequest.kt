package com.ixbeno.network.request.account

import com.torririx.base.util.extensions.catchError
import com.ixbeno.content.request.GetStateInfo
import com.ixbeno.content.response.StateInfo
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable

class StateInfoRequest : BaseRequest<StateInfo>(GetStateInfo()) {

    private val responseCache: ResponseCache? = model.cache

    override fun getError(): Int = MessageKinds.third

    override val cache: ResponseCache? get() = responseCache

    override fun request(): Observable<StateInfo> =
        super.request()
            .retry(3)
            .catchError()
}
