/*
 * Pages through recommended users, marking each user whose id was already returned on an earlier
 * page since the last reset, and copying the sort marks of each page's last item into the request
 * model so the next call continues after it.
 */
package com.ixbeno.network.request.find

import com.ixbeno.content.request.RecommendedUsers
import com.ixbeno.content.response.RecommendUser
import com.ixbeno.network.base.BaseListRequest
import io.reactivex.Observable
import com.ixbeno.content.response._deleted

class SortedUserListRequest : BaseListRequest<RecommendUser>(RecommendedUsers()) {

    override val checkUser: Boolean
        get() = true

    private val seenUserIds = mutableSetOf<String>()

    override fun resetLastMark() {
        super.resetLastMark()
        (model as? RecommendedUsers)?.let { req ->
            req.sort_mark = ""
            req.last_sort_mark = ""
            // Seen ids are cleared only when model is a RecommendedUsers, together with the marks.
            seenUserIds.clear()
        }
    }

    fun initFilters() {
        (model as? RecommendedUsers)?.initFilter()
    }

    override fun requestList(refresh: Boolean?): Observable<List<RecommendUser>> {
        return super.requestList(refresh)
                .map { list ->
                    list.map { user ->
                        user._deleted = user.user_id in seenUserIds
                        user
                    }
                }
                .doOnNext { list ->
                    seenUserIds.addAll(list.map { it.user_id }.filter { it != "" })
                    list.lastOrNull()?.let { lastModel ->
                        (model as? RecommendedUsers)?.let { jsonData ->
                            jsonData.sort_mark = lastModel.sort_mark
                            jsonData.last_sort_mark = lastModel.last_sort_mark
                        }
                    }
                }
    }
}
