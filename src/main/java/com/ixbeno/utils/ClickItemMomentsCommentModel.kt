/*
 * Carries a moment, one of its comments, a position and a top value. The momentsModel,
 * commentModel and offset properties just return moment, comment and top.
 */
package com.ixbeno.utils

import com.ixbeno.items.moments.ItemMomentsCommentModel
import com.ixbeno.items.moments.ItemMomentsModel

data class ClickItemMomentsCommentModel(val moment: ItemMomentsModel,
                                        val comment: ItemMomentsCommentModel,
                                        val position: Int,
                                        val top: Int) {
    val momentsModel get() = moment

    val commentModel get() = comment

    val offset get() = top
}
