/*
 * Pages through the comments of one moment, given by its id, and reports failures as
 * MessageKinds.third.
 */
package com.ixbeno.network.request.moments

import com.ixbeno.content.request.GetComments
import com.ixbeno.content.response.MomentsComment
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.utils.enums.MessageKinds

class CommentsRequest(id: String) : BaseListRequest<MomentsComment>(GetComments(id)) {

    override var error: Int = MessageKinds.third
}
