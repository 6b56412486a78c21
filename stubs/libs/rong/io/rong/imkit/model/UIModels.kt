// Stands in for RongCloud IM (IMKit list item models); the stand-in talks to the backend replacement's /im endpoints.
package io.rong.imkit.model

import io.rong.imlib.model.Message

class UIMessage(val message: Message) {
    val messageDirection get() = message.messageDirection
    val senderUserId: String get() = message.senderUserId ?: ""
}

/** One row of /im/conversations: {target_id, unread_count, last_message}. */
class UIConversation(val conversationTargetId: String, var unReadMessageCount: Int, val message: Message?) {
    val conversationSenderId: String get() = message?.senderUserId ?: ""
}
