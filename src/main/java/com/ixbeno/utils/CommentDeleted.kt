/*
 * Carries the moments item, the removed comment and whether the count should drop.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
import com.ixbeno.items.moments.ItemMomentsCommentModel
import com.ixbeno.items.moments.ItemMomentsModel

data class CommentDeleted(val model: ItemMomentsModel, val comment: ItemMomentsCommentModel, val deleteCount: Boolean) : IMutation {
    /**
     * Returns deleteCount unchanged, so both names read one value.
     */
    val isDeleteCount get() = deleteCount
}
