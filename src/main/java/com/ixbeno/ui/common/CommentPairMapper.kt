package com.ixbeno.ui.common

import com.ixbeno.items.moments.ItemMomentsCommentModel
import io.reactivex.functions.Function

object CommentPairMapper : Function<Pair<com.adgvcxz.h_2, Int>, Pair<ItemMomentsCommentModel, Int>> {
    /**
     * The cast relies on CommentPairFilter having run first.
     */
    override fun apply(t: Pair<com.adgvcxz.h_2, Int>) = (t.first as ItemMomentsCommentModel) to t.second
}
