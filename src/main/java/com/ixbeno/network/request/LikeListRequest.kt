/*
 * Lists liked users; the ILikeList model defaults to a fresh instance passed to BaseListRequest.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.ILikeList
import com.ixbeno.content.response.LikeMeUser
import com.ixbeno.network.base.BaseListRequest

class LikeListRequest(data : ILikeList = ILikeList()): BaseListRequest<LikeMeUser>(data)
