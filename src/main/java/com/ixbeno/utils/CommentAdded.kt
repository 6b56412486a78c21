package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2
import com.ixbeno.content.response.MomentsComment

/**
 * Equality compares momentsId and comment, using the comment's own equals.
 */
data class CommentAdded(val momentsId: String, val comment: MomentsComment) : i_2, f_2
