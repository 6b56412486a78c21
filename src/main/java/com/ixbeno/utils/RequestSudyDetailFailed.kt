package com.ixbeno.utils

/**
 * code is kept as a String; nothing here parses or checks it.
 */
data class RequestSudyDetailFailed(val userId: String, val code: String)

/**
 * The name the other side of this event uses.
 */
typealias RequestUserDetailFailed = RequestSudyDetailFailed

/**
 * The name the other side of this event uses.
 */
typealias RequestDetailFailed = RequestSudyDetailFailed
