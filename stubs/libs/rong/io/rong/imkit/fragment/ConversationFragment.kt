// Stands in for RongCloud IM (IMKit ConversationFragment): shows one private conversation from the backend
// replacement's /im/messages (oldest first), marks it read (/im/read) and sends TextMessages (/im/send).
package io.rong.imkit.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.sudy.les.R
import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.adapter.MessageListAdapter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

open class ConversationFragment : Fragment() {
    var targetId = ""
        private set
    val messageAdapter: MessageListAdapter by lazy { onResolveAdapter(requireContext()) }
    private val observer: (Boolean) -> Unit = { if (it) load() else messageAdapter.notifyDataSetChanged() }

    open fun onResolveAdapter(context: Context) = MessageListAdapter(context)

    /** rong://<package>/conversation/private?targetId=.. */
    fun setUri(uri: Uri) {
        // Only targetId is read, and the conversation is always treated as private whatever the
        // path says. IMKit's fragment takes the conversation type from the URI's last path
        // segment.
        targetId = uri.getQueryParameter("targetId") ?: ""
        if (isResumed) load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(ListView(context).apply {
                id = R.id.rc_list
                transcriptMode = AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL
                adapter = messageAdapter
            }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(RongExtension(this@ConversationFragment))
        }

    override fun onResume() {
        super.onResume()
        RongIMClient.getInstance().observers += observer
        load()
    }

    override fun onPause() {
        super.onPause()
        RongIMClient.getInstance().observers -= observer
    }

    open fun onSendToggleClick(v: View, text: String) {
        if (text.isBlank()) return
        RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage(text)), null, null, null)
        view?.findViewById<EditText>(R.id.rc_edit_text)?.setText("")
    }

    /** The stand-in records no voice messages. */
    open fun onVoiceInputToggleTouch(v: View, event: MotionEvent) = Unit

    private fun load() {
        if (targetId.isEmpty()) return
        val client = RongIMClient.getInstance()
        val target = targetId
        client.async({ client.call("messages", "target_id" to target).asJsonArray.map { UIMessage(client.message(it.asJsonObject)) } }) { r ->
            r.onSuccess { list ->
                messageAdapter.items.apply { clear(); addAll(list.filter { it.message.content != null }) }
                messageAdapter.notifyDataSetChanged()
                client.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, target, null)
            }
        }
    }
}
