/*
 * Rx mapper that casts a (model, position) pair's model to ItemMomentsCommentModel and keeps the
 * position, so it must follow CommentPairFilter.
 */
package com.ixbeno.ui.common

import com.ixbeno.items.moments.ItemMomentsCommentModel
import io.reactivex.functions.Function

object CommentPairMapper : Function<Pair<com.adgvcxz.IModel, Int>, Pair<ItemMomentsCommentModel, Int>> {
    override fun apply(t: Pair<com.adgvcxz.IModel, Int>) = (t.first as ItemMomentsCommentModel) to t.second
}
