/*
 * Pages through users using a GetUsers model, flagging users already returned since the last reset
 * and counting every page delivered, which gates further paging for some callers. The error
 * property simply reads and writes the private sortType.
 */
package com.ixbeno.network.request.find

import com.ixbeno.UserService
import com.ixbeno.content.request.GetUsers
import com.ixbeno.content.response.UserInfo
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable
import com.ixbeno.content.response._deleted

class UserListRequest(
        isTime: Boolean,
        private val action: (() -> Unit)? = null) : BaseListRequest<UserInfo>(GetUsers.verify(isTime)) {

    override val checkUser: Boolean
        get() = true

    override var error: Int
        get() = sortType
        set(value) {
            sortType = value
        }

    private var sortType: Int = MessageKinds.second

    private var pageIndex = 0

    private val seenUserIds = mutableSetOf<String>()

    override fun resetLastMark() {
        super.resetLastMark()
        // pageIndex is left as is, so the page gate keeps counting across resets.
        seenUserIds.clear()
    }

    override fun requestList(refresh: Boolean?): Observable<List<UserInfo>> {
        // 从第2页（pageIndex >= 1）起，条件不满足时回调 action 并返回 -3 错误
        if (action != null
                && !UserService.instance.isVip
                && !UserService.instance.isBeautyVerified
                && pageIndex >= 1) {
            action.invoke()
            // Returned before super.requestList, so no request is sent and pageIndex does not
            // advance.
            return Observable.error(ApiThrowable("-3", ""))
        }
        return super.requestList(refresh)
                .map { list ->
                    list.map { user ->
                        user._deleted = user.user_id in seenUserIds
                        user
                    }
                }
                .doOnNext { list ->
                    seenUserIds.addAll(list.map { it.user_id })
                    // Advances once per emitted page, empty ones included; a failed request leaves
                    // it unchanged.
                    pageIndex++
                }
    }
}
