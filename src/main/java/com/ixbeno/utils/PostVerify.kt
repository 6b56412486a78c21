package com.ixbeno.utils

/**
 * A verification photo was submitted.
 */
object PostVerify

/**
 * App-level events: VERIFY_SUBMITTED is PostVerify.
 */
object AppEvent {
    val VERIFY_SUBMITTED = PostVerify
}
