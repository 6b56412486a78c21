/*
 * Loads the blocked-user list through BaseListRequest with a GetBlockUserList model, but only when
 * UserService has a signed-in user; otherwise it completes at once with no items.
 */
package com.ixbeno.network.request

import com.ixbeno.UserService
import com.ixbeno.content.request.GetBlockUserList
import com.ixbeno.content.response.BlockUser
import com.ixbeno.network.base.BaseListRequest
import io.reactivex.Observable

class BlockUserListRequest() : BaseListRequest<BlockUser>(GetBlockUserList()) {
    override fun requestList(requestInable: Boolean?): Observable<List<BlockUser>> {
        return if (UserService.user != null)
            super.requestList(requestInable) else
            Observable.empty<List<BlockUser>>()
    }
}
