package com.ixbeno.utils

import com.adgvcxz.addTo
import com.torririx.base.util.extensions.catchError
import com.torririx.base.util.extensions.post
import com.ixbeno.UserService
import com.ixbeno.content.request.GetCommentPush
import com.ixbeno.content.response.CommentPush
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.request.account.LikeVisitorCountRequest

/**
 * Unread counts of likes, visitors and moment comments. Private chat counts come with the
 * conversation list.
 */
object UnreadManager {

    var likeCount = 0
        private set
    var visitorCount = 0
        private set
    private var commentCount = 0

    fun getCommentCount(): Int = commentCount

    fun fetchAll() {
        LikeVisitorCountRequest().fetchLikeVisitorCount()
            .subscribe { if (it.like) likeCount = it.count else visitorCount = it.count }
            .addTo(UserService.disposables)
        fetchCommentPush()
        fetchPrivateUnread()
    }

    /**
     * The private chats' counts are read by the conversation list, which redraws on this event.
     */
    fun fetchPrivateUnread() {
        CommentUnreadUpdated.post()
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
    }

    fun clearVisitorCount() {
        visitorCount = 0
    }

    fun clearCommentCount() {
        commentCount = 0
        CommentUnreadUpdated.post()
    }

    fun clearAll() {
        clearLikeCount()
        clearVisitorCount()
        clearCommentCount()
    }
}
