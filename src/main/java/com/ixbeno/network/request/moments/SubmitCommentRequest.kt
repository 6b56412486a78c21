/*
 * Posts a comment on a moment with checkUser set and failures reported as MessageKinds.second.
 * Each comment the server returns is then posted as a CommentAdded event together with the moment
 * id.
 */
package com.ixbeno.network.request.moments

import com.torririx.base.util.extensions.post
import com.ixbeno.content.request.SubmitComment
import com.ixbeno.content.response.MomentsComment
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.CommentAdded
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable

class SubmitCommentRequest(private val momentsId: String
                             , content: String
                             , toUserId: String)
    : BaseRequest<MomentsComment>(SubmitComment(momentsId, toUserId, content)) {

    override fun getError(): Int = MessageKinds.second

    override val checkUser = true

    override fun request(): Observable<MomentsComment> {
        return super.request().doOnNext {
            CommentAdded(momentsId, it).post()
        }
    }
}
