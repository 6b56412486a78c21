package com.ixbeno.utils

/**
 * Data class equality here rests entirely on the model's own equals.
 */
data class MomentsLikedEvent(val model: com.ixbeno.items.moments.ItemMomentsModel)
