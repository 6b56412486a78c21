/*
 * Pages premium users. When an action is supplied and the user is not VIP, only one page can load;
 * later calls run the action and fail with ApiThrowable("-3"). Each page marks users already seen
 * on earlier pages.
 */
package com.ixbeno.network.request.find

import com.ixbeno.UserService
import com.ixbeno.content.request.GetUsers
import com.ixbeno.content.response.UserInfo
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable

class PremiumUserRequest(isTime: Boolean,private val action: (() -> Unit)? = null)
    : BaseListRequest<UserInfo>(GetUsers.premium(isTime)) {

    override val checkUser: Boolean
        get() = loadable
    private val loadable = true
    /**
     * user_id values from every page emitted since the last resetLastMark.
     */
    private val blockedIds = mutableSetOf<String>()
    private var pageCount = 0
    private var sortType = MessageKinds.myKind
    override var error: Int
        get() = sortType
        set(value) {
            sortType = value
        }
    override fun resetLastMark() {
        super.resetLastMark()
        // pageCount is left untouched here; only the seen-id set is cleared.
        blockedIds.clear()
    }
    override fun requestList(isRefresh: Boolean?): Observable<List<UserInfo>> {
        // 非VIP用户已加载过至少一页时，触发回调并返回错误
        if (action != null && !UserService.instance.isVip() && pageCount >= 1) {
            action.invoke()
            return Observable.error(ApiThrowable("-3",""))
        }
        return super.requestList(isRefresh)
            .map { list ->
                list.map { UserInfo ->
                    UserInfo.apply {
                        // Mutates each item in place. Example: if user "a" came on page one and
                        // appears again on page two, the second copy gets is_deleted = true.
                        is_deleted = blockedIds.contains(user_id)
                    }
                }
            }.doOnNext { blockedIds.addAll(it.map { it.user_id }) }
            .doOnNext { pageCount++ } // 记录已观看的页数

    }

}
