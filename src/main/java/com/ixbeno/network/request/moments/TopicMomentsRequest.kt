/*
 * Paged list of moments for one hashtag, with the ids the user has hidden locally applied to it.
 * Cached reads drop hidden moments and strip hidden comments. Network pages keep hidden moments
 * but flag them _deleted, and strip hidden comments. Each fetched page stores its last moment id
 * as the paging mark. The hidden-id lists are read once per call, so ids hidden afterwards apply
 * only on the next call.
 */
package com.ixbeno.network.request.moments

import com.ixbeno.content.request.GetTopicMoments
import com.ixbeno.content.response.Moments
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable
import io.reactivex.functions.Function
import com.ixbeno.content.response._deleted

class TopicMomentsRequest(hashTagId: String) : BaseListRequest<Moments>(GetTopicMoments(hashTagId)) {

    override var error: Int = MessageKinds.timeOutError
    override val checkUser: Boolean = true

    override fun cachedList(): List<Moments> {
        val hiddenMoments = MomentsHelper.getHiddenMomentIds()
        val hiddenComments = MomentsHelper.getHiddenCommentIds()
        return super.cachedList()
                .filterNot { hiddenMoments.contains(it.moment_id) }
                .filterNot { hiddenMoments.contains(it.moment_id) }
                .map {
                    // The cached Moments objects are changed in place and returned as they are,
                    // not rebuilt.
                    it.final_comments = it.final_comments
                            .filterNot { hiddenComments.contains(it.comment_id) }
                    it
                }
    }

    override fun requestList(refresh: Boolean?): Observable<List<Moments>> {
        val hiddenMoments = MomentsHelper.getHiddenMomentIds()
        val hiddenComments = MomentsHelper.getHiddenCommentIds()
        // setLastMark sees the page before filtering, so a page ending in hidden moment "m9" still
        // marks "m9", and an empty page leaves the mark unchanged.
        return super.requestList(refresh).doOnNext { it.lastOrNull()?.let { last -> setLastMark(last.moment_id) } }.map(TopicMomentsFilter(hiddenComments,hiddenMoments))
    }

    // Drops hidden comments and flags hidden moments as deleted.
    private class TopicMomentsFilter(
            private val hiddenComments: List<String>,
            private val hiddenMoments: List<String>
    ) : Function<List<Moments>, List<Moments>> {
        override fun apply(t: List<Moments>): List<Moments> {
            return t.map {
                it.final_comments = it.final_comments
                        .filterNot { hiddenComments.contains(it.comment_id) }
                it
            }
                    .map {
                        // Assigned for every moment, so a moment no longer hidden has an earlier
                        // true flag reset to false.
                        it._deleted = hiddenMoments.contains(it.moment_id)
                        it
                    }
        }

    }

}
