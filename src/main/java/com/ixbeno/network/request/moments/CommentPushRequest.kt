/*
 * Loads the list of comment push notices and, whenever a list arrives, reports the first notice's
 * message id back to the server; once that update returns Success, the unread comment count is
 * cleared. The reply body is parsed by a separate BaseRequest of the wrapper type CommentPush
 * built from the same request data, and only its list_infos is kept.
 */
package com.ixbeno.network.request.moments

import com.adgvcxz.addTo
import com.ixbeno.content.request.GetCommentPush
import com.ixbeno.content.request.UpdateCommentState
import com.ixbeno.content.response.CommentPush
import com.ixbeno.content.response.CommentsPushInfo
import com.ixbeno.content.response.Success
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.ex.getIxbeNo
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class CommentPushRequest(data: GetCommentPush = GetCommentPush()) : BaseListRequest<CommentsPushInfo>(data) {

    private val request = BaseRequest<CommentPush>(data)

    override fun requestList(refresh: Boolean?): Observable<List<CommentsPushInfo>> {
        return super.requestList(refresh)
                .doOnNext(CommentPushMarker)
    }

    override fun parseList(content: String): List<CommentsPushInfo> = request.deserialize(content).list_infos

    // Marks the newest comment push as read
    private object CommentPushMarker : Consumer<List<CommentsPushInfo>> {
        /**
         * Runs as a side effect, so subscribers still get the list unchanged; an empty list sends
         * no update.
         */
        override fun accept(it: List<CommentsPushInfo>) {
            it.firstOrNull()?.let {
                UpdateCommentState(it.message_id)
                        .request()
                        .doOnNext(SuccessConsumer)
                        .subscribe().addTo(getIxbeNo().disposables)
            }
        }

        /**
         * Called only on a Success reply, so the count stays as it was if the update fails.
         */
        private object SuccessConsumer : Consumer<Success> {
            override fun accept(t: Success) {
                UnreadManager.clearCommentCount()
            }

        }
    }
}
