package com.ixbeno.utils

/**
 * A moment was posted.
 */
object MomentPostedEvent {
    val instance get() = this
}
