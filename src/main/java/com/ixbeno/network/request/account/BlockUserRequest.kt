/*
 * Sends a block request for one user and, once the server answers, applies the block locally. It
 * posts a BlockUserEvent, tells IMUtil to block the user, and clears the cache of each user-list
 * and moments-list request built here. The whole chain runs through the loading wrapper with 100.
 */
package com.ixbeno.network.request.account

import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.request.Block
import com.ixbeno.content.response.Success
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.request.find.NearbyUserRequest
import com.ixbeno.network.request.find.PremiumUserRequest
import com.ixbeno.network.request.find.SortedUserListRequest
import com.ixbeno.network.request.find.UserListRequest
import com.ixbeno.network.request.moments.MomentsListRequest
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.rong.IMUtil
import io.reactivex.Observable

class BlockUserRequest(private val userId: String) : BaseRequest<Success>(Block(userId)) {
    override fun getError(): Int = MessageKinds.timeOutError

    override fun request(): Observable<Success> {
        return super.request()
                .doOnNext {
                    EventBus.post(BlockUserEvent(userId))
                    IMUtil.blockUser(userId)
                    // Both flag values and the ids "1", "2" and "3" are cleared in turn, so every
                    // variant these list requests are built with here is reset.
                    UserListRequest(true).clearCache()
                    UserListRequest(false).clearCache()
                    NearbyUserRequest().clearCache()
                    PremiumUserRequest(true).clearCache()
                    PremiumUserRequest(false).clearCache()
                    SortedUserListRequest().clearCache()
                    MomentsListRequest("1").clearCache()
                    MomentsListRequest("2").clearCache()
                    MomentsListRequest("3").clearCache()
                }
                .loading(100)
    }
}
