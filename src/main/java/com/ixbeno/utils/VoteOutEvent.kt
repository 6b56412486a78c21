package com.ixbeno.utils

/**
 * The user was voted out.
 */
object VoteOutEvent
