package com.ixbeno.network.request.moments

/**
 * A moment and its comments, under the name the detail screen uses.
 */
typealias MomentsDetailRequest = MomentCommentsRequest
