/*
 * Fetches one user's detail, with a cache entry per user pair, and reports errors as
 * MessageKinds.third.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.GetSudyDetail
import com.ixbeno.content.response.UserDetail
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.enums.MessageKinds

class UserDetailRequest(userId: String) : BaseRequest<UserDetail>(GetSudyDetail(userId)) {
    /**
     * The key joins api_name, user_id and to_user_id with underscores, so each viewer and target
     * pair gets its own entry.
     */
    override val cache = ResponseCache(UserDetail::class.java.simpleName, "${model.api_name}_${(model as GetSudyDetail).user_id}_${(model as GetSudyDetail).to_user_id}")
    override fun getError(): Int = MessageKinds.third
}
