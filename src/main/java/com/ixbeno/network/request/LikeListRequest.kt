package com.ixbeno.network.request

import com.ixbeno.content.request.ILikeList
import com.ixbeno.content.response.LikeMeUser
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.base.BaseRequest

class LikeListRequest(data : ILikeList = ILikeList()): BaseListRequest<LikeMeUser>(ILikeList()) {
    init {
        BaseRequest<LikeMeUser>(data)
    }
}
