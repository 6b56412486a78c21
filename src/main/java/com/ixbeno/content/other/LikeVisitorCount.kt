package com.ixbeno.content.other

/**
 * The count shown on the like/visitor bar: like tells whether it counts likes (true) or visitors.
 */
data class LikeVisitorCount(val like: Boolean, val count: Int)
