package com.ixbeno.utils

/**
 * Not an Event or Mutation; equality compares only the index value.
 */
data class DeleteImageEvent(val index: Int)
