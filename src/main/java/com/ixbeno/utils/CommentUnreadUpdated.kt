package com.ixbeno.utils

/**
 * The unread comment count changed.
 */
object CommentUnreadUpdated
