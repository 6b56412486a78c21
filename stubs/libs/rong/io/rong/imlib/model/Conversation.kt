// Stands in for RongCloud IM (IMLib Conversation); the stand-in talks to the backend replacement's /im endpoints
// and knows private conversations only.
package io.rong.imlib.model

class Conversation {
    var targetId = ""
    var unreadMessageCount = 0

    enum class ConversationType(private val value: String) {
        PRIVATE("private");

        fun getName() = value
    }
}
