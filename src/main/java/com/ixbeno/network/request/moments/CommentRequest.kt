package com.ixbeno.network.request.moments

/**
 * SubmitCommentRequest under the name MomentsHelper uses.
 */
typealias CommentRequest = SubmitCommentRequest
