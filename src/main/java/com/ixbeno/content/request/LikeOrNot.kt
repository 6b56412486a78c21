package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.IsLike

/**
 * Likes the user, or takes the like back when already liked; the reply tells which.
 */
data class LikeOrNot(val to_user_id: String) : RequestModel<IsLike>() {
    override val api_name: String = "like_user"

    override fun response(): Class<IsLike> = IsLike::class.java
}
