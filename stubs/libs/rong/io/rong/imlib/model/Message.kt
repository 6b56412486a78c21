// Stands in for RongCloud IM (IMLib Message); the stand-in talks to the backend replacement's /im endpoints,
// whose message {sender_id, target_id, object_name, content, sent_time} becomes one of these.
package io.rong.imlib.model

import io.rong.imlib.RongIMClient

class Message {
    enum class MessageDirection { SEND, RECEIVE }

    /** The other party of the private conversation. */
    var targetId = ""
    var senderUserId: String? = null
    var messageDirection = MessageDirection.SEND
    var sentTime = 0L
    var content: MessageContent? = null

    companion object {
        @JvmStatic
        fun obtain(targetId: String, type: Conversation.ConversationType, content: MessageContent) = Message().also {
            it.targetId = targetId
            it.senderUserId = RongIMClient.getInstance().userId
            it.sentTime = System.currentTimeMillis()
            it.content = content
        }
    }
}
