package com.ixbeno.network.request.find

import com.ixbeno.content.request.GetFindSomeoneList
import com.ixbeno.content.response.PushUser
import com.ixbeno.network.base.BaseListRequest

/**
 * The full, paged list behind one push card group (find_type as in GetFindSomeoneList).
 */
class RecommendUserRequest(findType: String) : BaseListRequest<PushUser>(GetFindSomeoneList(findType))
