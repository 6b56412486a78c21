package com.ixbeno.utils

/**
 * Data class equality here rests entirely on the model's own equals.
 */
data class MomentsLiked(val model: com.ixbeno.items.moments.ItemMomentsModel)

/**
 * The name the other side of this event uses.
 */
typealias MomentsLikedEvent = MomentsLiked
