package com.ixbeno.network.request.account

import com.torririx.base.util.extensions.catchError
import com.torririx.base.util.extensions.post
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.other.LikeVisitorCount
import com.ixbeno.content.request.LikeMeList
import com.ixbeno.content.request.VisitorList
import com.ixbeno.content.response.LikeMeInfo
import com.ixbeno.content.response.VisitorInfo
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.LikeVisitorCountChanged
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class LikeVisitorCountRequest {

    /**
     * Like count is fetched first; the visitor list is only requested when no likes are unread.
     */
    fun fetchLikeVisitorCount(): Observable<LikeVisitorCount> =
        LikeMeListRequest().request().flatMap {
            // An empty or non-numeric unread_count counts as 0 rather than failing the stream.
            val unreadCount = it.unread_count.toIntOrNull() ?: 0
            if (unreadCount > 0) {
                // true marks the count as coming from likes.
                LikeVisitorCount(true, unreadCount).toObservable()
            } else {
                // false marks a visitor count; a value of 0 is dropped later by
                // PositiveCountFilter.
                VisitorListRequest().request().map(VisitorCountMapper).catchError()
            }
        }
            .onErrorResumeNext(
                VisitorListRequest().request().map(UnreadCountMapper).catchError()
            )
            .filter(PositiveCountFilter)
            .doOnNext(LikeVisitorCountPoster)

    inner class LikeMeListRequest : BaseRequest<LikeMeInfo>(LikeMeList()) {

        override fun getError(): Int = MessageKinds.third
    }

    inner class VisitorListRequest : BaseRequest<VisitorInfo>(VisitorList()) {

        override fun getError(): Int = MessageKinds.third
    }

    /**
     * VisitorCountMapper and UnreadCountMapper produce identical results from the same
     * VisitorInfo.
     */
    private object VisitorCountMapper : Function<VisitorInfo, LikeVisitorCount> {

        override fun apply(source: VisitorInfo) =
            LikeVisitorCount(false, source.unread_count.toIntOrNull() ?: 0)
    }

    private object UnreadCountMapper : Function<VisitorInfo, LikeVisitorCount> {

        override fun apply(source: VisitorInfo) =
            LikeVisitorCount(false, source.unread_count.toIntOrNull() ?: 0)
    }

    /**
     * Counts of 0 or below pass no further, so no LikeVisitorCountChanged event is posted for
     * them.
     */
    private object PositiveCountFilter : Predicate<LikeVisitorCount> {

        override fun test(it: LikeVisitorCount) = it.count > 0
    }

    private object LikeVisitorCountPoster : Consumer<LikeVisitorCount> {

        override fun accept(it: LikeVisitorCount) {
            LikeVisitorCountChanged(it).post()
        }
    }
}
