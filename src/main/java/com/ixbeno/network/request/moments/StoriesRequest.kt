package com.ixbeno.network.request.moments

/**
 * The stories row of the moments tab.
 */
typealias StoriesRequest = MomentStoriesRequest
