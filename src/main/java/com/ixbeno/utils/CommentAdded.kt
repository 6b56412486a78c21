/*
 * Pairs a moments id with its new comment; it serves as both mutation and event.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.ixbeno.content.response.MomentsComment

data class CommentAdded(val momentsId: String, val comment: MomentsComment) : IMutation, IEvent
