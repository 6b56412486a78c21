// Stands in for RongCloud IM (IMLib RongIMClient): talks to the backend replacement's /im endpoints
// (plain JSON POST <server>/im/<op> carrying the IM token; see /work/notes/rong.md).
package io.rong.imlib

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixbeno.network.serverUrl
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class RongIMClient private constructor() {

    abstract class ConnectCallback {
        abstract fun onSuccess(userId: String)
        abstract fun onError(code: ConnectionErrorCode?)
        abstract fun onDatabaseOpened(status: DatabaseOpenStatus?)
    }

    abstract class OperationCallback {
        abstract fun onSuccess()
        abstract fun onError(code: ErrorCode?)
    }

    abstract class ResultCallback<T> {
        abstract fun onSuccess(t: T)
        abstract fun onError(code: ErrorCode?)
    }

    interface OnReceiveMessageListener {
        fun onReceived(message: Message, left: Int): Boolean
    }

    enum class ErrorCode { RC_NET_UNAVAILABLE, RC_MSG_REJECTED }
    enum class ConnectionErrorCode { RC_CONN_TOKEN_INCORRECT, RC_NET_UNAVAILABLE }
    enum class DatabaseOpenStatus { DATABASE_OPEN_SUCCESS }

    /** A reply whose code is not "200". */
    internal class ServerError(code: String) : IOException(code)

    private var token: String? = null
    internal var userId = ""
    private var polling: ScheduledFuture<*>? = null

    fun disconnect() {
        polling?.cancel(false)
        token = null
    }

    /**
     * Here this only disconnects; RongIMClient.logout also stops push notifications, which
     * disconnect leaves on.
     */
    fun logout() = disconnect()

    /**
     * The conversation type is not sent to the server.
     */
    fun clearMessagesUnreadStatus(type: Conversation.ConversationType, targetId: String, callback: OperationCallback?) =
        operation({ call("read", "target_id" to targetId) }, callback)

    /** The conversations of /im/conversations, with their unread counts. */
    fun getConversationList(callback: ResultCallback<List<Conversation>>?, vararg types: Conversation.ConversationType) =
        async({ call("conversations").asJsonArray.map { it.asJsonObject }.map { c ->
            Conversation().apply { targetId = c["target_id"].asString; unreadMessageCount = c["unread_count"].asInt }
        } }) { r -> r.onSuccess { callback?.onSuccess(it) }.onFailure { callback?.onError(ErrorCode.RC_NET_UNAVAILABLE) } }

    fun addToBlacklist(userId: String, callback: OperationCallback?) = blacklist(userId, true, callback)

    /** Kept on this device: the poller drops what blacklisted users send. */
    internal fun blacklist(userId: String, add: Boolean, callback: OperationCallback?) {
        // With no context set, this returns without calling the callback, whereas RongIMClient
        // answers addToBlacklist through onSuccess or onError.
        val prefs = context?.getSharedPreferences("rong", Context.MODE_PRIVATE) ?: return
        val set = prefs.getStringSet("blacklist", emptySet())!!.toMutableSet().apply { if (add) add(userId) else remove(userId) }
        prefs.edit().putStringSet("blacklist", set).apply()
        callback?.onSuccess()
    }

    internal fun connect(token: String, callback: ConnectCallback?) {
        disconnect()
        this.token = token
        async({ call("conversations") }) { r ->
            r.onSuccess { data ->
                // The IM token stands for the user: take the id from a conversation's last message, else from the current user card.
                userId = data.asJsonArray.map { it.asJsonObject }.firstOrNull { it["last_message"]?.isJsonObject == true }
                    ?.let { c -> c["last_message"].asJsonObject.let { m -> if (m["sender_id"].asString == c["target_id"].asString) m["target_id"] else m["sender_id"] }.asString }
                    ?: io.rong.imkit.RongIM.getInstance().currentUserInfo?.userId ?: ""
                // onDatabaseOpened comes only after the server has answered, right before
                // onSuccess, whereas RongIMClient calls it once its local database opens, which
                // can be before or without a network connection.
                callback?.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS)
                callback?.onSuccess(userId)
                // New messages arrive by polling every two seconds here, whereas RongIMClient
                // receives them over a persistent connection.
                polling = worker.scheduleWithFixedDelay({ poll() }, 0, 2, TimeUnit.SECONDS)
            }.onFailure {
                this.token = null
                callback?.onError(if (it is ServerError) ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT else ConnectionErrorCode.RC_NET_UNAVAILABLE)
            }
        }
    }

    /** Fetches what arrived since the last seen message id and hands it to the receive listener on the main thread. */
    private fun poll() {
        runCatching {
            val key = "after_$userId"
            val list = call("poll", "after_id" to prefs().getString(key, "0")).asJsonArray.map { it.asJsonObject }
            if (list.isEmpty()) return
            prefs().edit().putString(key, list.maxOf { it["message_id"].asLong }.toString()).apply()
            val blocked = prefs().getStringSet("blacklist", emptySet())!!
            val messages = list.map { message(it) }.filter { it.content != null && it.senderUserId !in blocked }
            main.post { messages.forEachIndexed { i, m -> receiveListener?.onReceived(m, messages.size - 1 - i) } }
            changed(true)
        }
    }

    internal fun send(message: Message, callback: IRongCallback.ISendMessageCallback?) {
        callback?.onAttached(message)
        val content = message.content!!
        async({ call("send", "target_id" to message.targetId, "object_name" to content.objectName(), "content" to content.encode()) }) { r ->
            r.onSuccess {
                message.sentTime = it.asJsonObject["sent_time"].asLong
                callback?.onSuccess(message)
                changed(true)
            }.onFailure { callback?.onError(message, if (it is ServerError) ErrorCode.RC_MSG_REJECTED else ErrorCode.RC_NET_UNAVAILABLE) }
        }
    }

    internal fun message(o: JsonObject) = Message().apply {
        senderUserId = o["sender_id"].asString
        messageDirection = if (senderUserId == userId) Message.MessageDirection.SEND else Message.MessageDirection.RECEIVE
        targetId = if (messageDirection == Message.MessageDirection.SEND) o["target_id"].asString else senderUserId!!
        sentTime = o["sent_time"].asLong
        content = MessageContent.decode(o["object_name"].asString, o["content"].asString)
    }

    /** POST <server>/im/<op> with the token and the fields; returns the reply's data or throws. */
    internal fun call(op: String, vararg fields: Pair<String, Any?>): JsonElement {
        val c = URL(url(op)).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.connectTimeout = 15000
        c.readTimeout = 15000
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(gson.toJson(mapOf("token" to token, *fields)).toByteArray()) }
        val reply = c.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
        if (reply["code"].asString != "200") throw ServerError(reply["code"].asString)
        return reply["data"]
    }

    private fun url(op: String) = serverUrl("https://im.example/im/$op")

    internal fun <T> async(work: () -> T, done: (Result<T>) -> Unit) {
        worker.execute { runCatching(work).let { main.post { done(it) } } }
    }

    private fun operation(work: () -> Any, callback: OperationCallback?) = async(work) { r ->
        r.onSuccess { callback?.onSuccess() }.onFailure { callback?.onError(ErrorCode.RC_NET_UNAVAILABLE) }
    }

    /** Screens showing conversations: called with true when messages changed, false when only user cards did. */
    internal val observers = mutableSetOf<(Boolean) -> Unit>()

    internal fun changed(reload: Boolean) = main.post { observers.toList().forEach { it(reload) } }

    private fun prefs() = context!!.getSharedPreferences("rong", Context.MODE_PRIVATE)

    companion object {
        private val instance = RongIMClient()
        private val gson = Gson()
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "rong").apply { isDaemon = true } }
        internal var context: Context? = null
        internal var receiveListener: OnReceiveMessageListener? = null

        @JvmStatic
        fun getInstance() = instance
    }
}
