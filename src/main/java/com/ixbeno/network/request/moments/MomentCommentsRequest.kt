/*
 * Loads a moment's detail page as one paged list of mixed items: the moment, then its comments.
 * While cursor is null, the moment request and the first comment page are concatenated and merged
 * into one list. Later pages come from the comment request alone, keyed by the mark in cursor. The
 * cache path drops hidden comments, while the network path keeps them and sets _deleted on them. A
 * header view model stands in for the comments when there are none.
 */
package com.ixbeno.network.request.moments

import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.MomentsComment
import com.ixbeno.items.common.LbsLocationHeaderViewModel
import com.ixbeno.network.base.PagedListLoader
import com.ixbeno.utils.MomentsHelper
import io.reactivex.Observable
import io.reactivex.functions.Function
import com.ixbeno.content.response._deleted

class MomentCommentsRequest(id: String) : PagedListLoader<Any, String> {

    private val momentRequest = MomentRequest(id)
    private val commentRequest = CommentsRequest(id)
    /**
     * Null means the next requestList call starts from the first page. The setter forwards every
     * assignment to the comment request, so both objects keep the same mark.
     */
    var cursor: String? = null
        set(value) {
            field = value
            commentRequest.setLastMark(value)
        }

    override fun hasMoreData() = super.hasMoreData()

    /**
     * Clearing the mark through setLastMark makes the next requestList fetch the moment again,
     * together with the first comment page.
     */
    override fun resetLastMark() {
        setLastMark(null)
    }

    override fun setLastMark(lastMark: String?) {
        cursor = lastMark
        commentRequest.setLastMark(lastMark)
    }

    /**
     * Only comments carry an id. The moment and the header yield null, which requestList then
     * stores as the mark.
     */
    fun commentIdOf(data: Any): String? = when (data) {
        is MomentsComment -> data.comment_id
        else -> null
    }

    override fun cachedList(): List<Any> {
        // Without a cached moment, none of this page is built from cache, so the parent's cached
        // list is returned instead.
        val moment = momentRequest.readFromCache() ?: return super.cachedList()
        val comments = commentRequest.cachedList()
        return if (comments.isEmpty()) listOf(moment, LbsLocationHeaderViewModel())
        else {
            val hiddenComments = MomentsHelper.instance.getHiddenCommentIds()

            // For cached comments c1, c2 and c3 where c2 is hidden, the result is [moment, c1,
            // c3].
            listOf(moment) + comments.filter { it.comment_id !in hiddenComments }
        }
    }

    override fun requestList(refresh: Boolean?): Observable<List<Any>> {
        // The hidden ids are read once per call, so the final MarkDeletedMapper flags comments
        // against the ids as they were when the request was made.
        val hiddenComments = MomentsHelper.instance.getHiddenCommentIds()

        // After either branch, the mark becomes the id of the last item emitted. On a first page
        // with no comments that item is the header, so the mark goes back to null.
        return (when (cursor == null) {
            // concat subscribes to the comment request only after the moment request completes. So
            // buffer(2) gets the moment list first and the comment page second. The create_time
            // mark set here is then replaced by the outer doOnNext.
            true -> {
                // the moment and its first page of comments are collected into one list
                Observable.concat(
                        momentRequest.request().map(MomentsToListMapper),
                        commentRequest.requestList().doOnNext { it.lastOrNull()?.let { setLastMark(it.create_time) } })
                        .buffer(2).map(MergeItemsMapper)
            }
            false -> commentRequest.requestList()
        }).doOnNext { it.lastOrNull()?.let { setLastMark(commentIdOf(it)) } }
                .applyIoMainSchedulers()
                .handleErrors(true)
                .map(MarkDeletedMapper(hiddenComments))
    }

    object MomentsToListMapper : Function<Moments, List<Moments>> {
        override fun apply(it: Moments):List<Moments> {
            return listOf(it)
        }
    }

    /**
     * Expects the two lists gathered by buffer(2), in concat order: index 0 holds the moment and
     * index 1 the first comment page.
     */
    object MergeItemsMapper : Function<List<List<Any>>, List<Any>> {
        override fun apply(it: List<List<Any>>):List<Any> {
            val items = it.first()
            val comments = it[1]

            // An empty page gives [moment, header]. Otherwise [moment] plus [c1, c2] gives
            // [moment, c1, c2].
            return items + if (comments.isEmpty()) listOf(LbsLocationHeaderViewModel()) else comments
        }
    }

    /**
     * Sets _deleted in place on each comment, to whether its id is hidden. Other items pass
     * through unchanged, and the list keeps its order and length.
     */
    class MarkDeletedMapper(private val hiddenIds: List<String>) : Function<List<Any>, List<Any>> {
        override fun apply(list: List<Any>):List<Any> {
            return list.map {
                when (it) {
                    is MomentsComment -> {
                        it._deleted = it.comment_id in hiddenIds
                    }
                }
                it
            }
        }
    }
}
