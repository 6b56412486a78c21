package com.ixbeno.utils

/**
 * Not an Event or Mutation; equality compares only the index value.
 */
data class DeleteImage(val index: Int)

/**
 * The name the other side of this event uses.
 */
typealias DeleteImageEvent = DeleteImage
