package com.ixbeno.utils

import com.adgvcxz.addTo
import com.torririx.base.util.extensions.catchError
import com.torririx.base.util.extensions.post
import com.ixbeno.UserService
import com.ixbeno.content.request.GetCommentPush
import com.ixbeno.content.response.CommentPush
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.request.account.LikeVisitorCountRequest
import com.ixbeno.utils.ex.isMomentsPush
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * Unread counts of likes, visitors, moment comments and private messages, which the Messages tab
 * shows and its badge adds up; CommentUnreadUpdated tells that one changed.
 */
object UnreadManager {

    var likeCount = 0
        private set
    var visitorCount = 0
        private set
    private var commentCount = 0
    var privateCount = 0
        private set

    fun getCommentCount(): Int = commentCount

    fun fetchAll() {
        LikeVisitorCountRequest().run {
            // The bar's count (LikeVisitorCountChanged) is the visitors' only when no like is unread; the badge takes both.
            fetchLikeVisitorCount().subscribe().addTo(UserService.disposables)
            LikeMeListRequest().request().catchError()
                .subscribe { likeCount = it.unread_count.toIntOrNull() ?: 0; CommentUnreadUpdated.post() }
                .addTo(UserService.disposables)
            VisitorListRequest().request().catchError()
                .subscribe { visitorCount = it.unread_count.toIntOrNull() ?: 0; CommentUnreadUpdated.post() }
                .addTo(UserService.disposables)
        }
        fetchCommentPush()
        fetchPrivateUnread()
    }

    /**
     * The conversations' unread messages from the IM; the moments news row shows commentCount instead.
     */
    fun fetchPrivateUnread() {
        RongIMClient.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(t: List<Conversation>) {
                privateCount = t.filter { !it.targetId.isMomentsPush }.sumOf { it.unreadMessageCount }
                CommentUnreadUpdated.post()
            }

            override fun onError(code: RongIMClient.ErrorCode?) = Unit
        }, Conversation.ConversationType.PRIVATE)
    }

    fun fetchCommentPush() {
        object : BaseRequest<CommentPush>(GetCommentPush()) {}.request()
            .catchError()
            .subscribe {
                commentCount = it.unread_count.toIntOrNull() ?: 0
                CommentUnreadUpdated.post()
            }
            .addTo(UserService.disposables)
    }

    fun clearLikeCount() {
        likeCount = 0
        CommentUnreadUpdated.post()
    }

    fun clearVisitorCount() {
        visitorCount = 0
        CommentUnreadUpdated.post()
    }

    fun clearCommentCount() {
        commentCount = 0
        CommentUnreadUpdated.post()
    }

    fun clearAll() {
        privateCount = 0
        clearLikeCount()
        clearVisitorCount()
        clearCommentCount()
    }
}
