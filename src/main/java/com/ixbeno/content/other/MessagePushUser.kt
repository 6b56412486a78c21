package com.ixbeno.content.other

/**
 * The user named in the extra of a system push message.
 */
data class MessagePushUser(val user_id: String = "")
