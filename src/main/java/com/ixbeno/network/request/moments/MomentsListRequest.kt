/*
 * Loads a filtered list of moments page by page. For each page it drops hidden comments from each
 * moment's final_comments, then sets _deleted on moments that are hidden or were already delivered
 * since the last reset. The ids of each page are recorded only after the marking. resetLastMark
 * clears them along with the parent's paging mark.
 */
package com.ixbeno.network.request.moments

import com.ixbeno.content.request.GetMomentsList
import com.ixbeno.content.response.Moments
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable
import com.ixbeno.content.response._deleted

class MomentsListRequest(type: String) : BaseListRequest<Moments>(GetMomentsList(filter = type)) {

    override var error: Int = MessageKinds.Second
    override val checkUser: Boolean = true

    /**
     * The cache entry, under the getter form the profile screen uses.
     */
    @JvmName("cacheEntry")
    fun getCache() = cache
    override fun resetLastMark() {
        super.resetLastMark()
        hiddenIds.clear()
    }

    // ids of the moments already delivered since the last reset
    private val hiddenIds = mutableListOf<String>()

    override fun requestList(refresh: Boolean?): Observable<List<Moments>> {
        return super.requestList(refresh).map { list ->
            val hiddenMomentsIds = MomentsHelper.instance.getHiddenMomentIds()
            val legacyMomentsIds = MomentsHelper.instance.getHiddenCommentIds()

            list.map {
                it.apply {
                    final_comments = final_comments.filter { it.comment_id !in legacyMomentsIds }
                    // Ids are added only after a page is marked, so a moment is never flagged by
                    // its own page. For example, page one [a, b] flags nothing, then page two [b,
                    // c] flags b.
                    _deleted = moment_id in hiddenMomentsIds || moment_id in hiddenIds
                }
            }
        }.doOnNext { hiddenIds.addAll(it.map { it.moment_id }) }

    }
}
