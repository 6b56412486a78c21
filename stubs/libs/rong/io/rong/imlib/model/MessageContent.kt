// Stands in for RongCloud IM (IMLib MessageContent); the stand-in talks to the backend replacement's /im endpoints,
// which store a content as the JSON string encode() gives (Gson of the content's fields) under its object name.
package io.rong.imlib.model

import com.google.gson.Gson
import io.rong.message.LocationMessage
import io.rong.message.RichContentMessage
import io.rong.message.TextMessage

abstract class MessageContent {
    /** The sender's card, put on sent contents after RongIM.setMessageAttachedUserInfo(true). */
    var user: UserInfo? = null

    /** The text a conversation row or bubble shows. */
    internal abstract fun summary(): String

    internal fun encode(): String = gson.toJson(this)

    internal fun objectName() = types.entries.first { it.value == javaClass }.key

    internal companion object {
        private val gson = Gson()
        private val types = mapOf("RC:TxtMsg" to TextMessage::class.java, "RC:LBSMsg" to LocationMessage::class.java,
            "RC:ImgTextMsg" to RichContentMessage::class.java)

        /** Null for an object name the stand-in does not know. */
        fun decode(objectName: String, json: String): MessageContent? = types[objectName]?.let { gson.fromJson(json, it) }
    }
}
