/*
 * Pages nearby users through BaseListRequest using GetUsers.nearby(false). checkUser reads the
 * always-true loadable flag, and error is backed by sortType, which starts as MessageKinds.myKind.
 * When lastMark is null, order_type is set back to "nearby" before delegating.
 */
package com.ixbeno.network.request.find

import com.ixbeno.content.request.GetUsers
import com.ixbeno.content.response.UserInfo
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable

class NearbyUserRequest : BaseListRequest<UserInfo>(GetUsers.nearby(false)){

    override val checkUser: Boolean
        get() = loadable
    private val loadable = true
    private var sortType = MessageKinds.myKind
    override var error: Int
        get() = sortType
        set(value) {
            sortType = value
        }
    /**
     * The safe cast makes this a no-op when model2 is not a GetUsers.
     */
    fun resetFilter() {
        (model2 as? GetUsers)?.initFilter()
    }
    override fun requestList(isRefresh: Boolean?): Observable<List<UserInfo>> {
        if (lastMark == null) (model2 as GetUsers).order_type = "nearby"
        return super.requestList(isRefresh)
    }
}
