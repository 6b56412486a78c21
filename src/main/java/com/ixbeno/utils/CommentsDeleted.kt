/*
 * Mutation carrying the list of moment comments that were deleted.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
import com.ixbeno.items.moments.ItemMomentsCommentModel

data class CommentsDeleted(val comments: List<ItemMomentsCommentModel>) : IMutation
