/*
 * Builds an add_relation request that posts a relation string toward another user and expects a
 * Success reply.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class AddRelation(val to_user_id: String, val relation: String) : RequestModel<Success>() {
    companion object {
        /**
         * like and dislike always use the tapit pair, so "vote_" and "sudy_" relations need the
         * constructor directly.
         */
        fun like(userId: String) = AddRelation(userId, "tapit_like")
        fun dislike(userId: String) = AddRelation(userId, "tapit_unlike")
        /**
         * SUDY_LIKE has no matching unlike constant.
         */
        const val VOTE_LIKE = "vote_like"
        const val VOTE_UNLIKE = "vote_unlike"
        const val TAPIT_LIKE = "tapit_like"
        const val TAPIT_UNLIKE = "tapit_unlike"
        const val SUDY_LIKE = "sudy_like"
    }
    override val api_name: String = "add_relation"

    override fun response() = Success::class.java
}
