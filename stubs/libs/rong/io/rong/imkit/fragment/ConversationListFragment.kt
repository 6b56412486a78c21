// Stands in for RongCloud IM (IMKit ConversationListFragment): lists the private conversations of the backend
// replacement's /im/conversations (newest first, with unread counts); a tap opens the conversation.
package io.rong.imkit.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.sudy.les.R
import io.rong.imkit.RongIM
import io.rong.imkit.model.UIConversation
import io.rong.imkit.widget.adapter.ConversationListAdapter
import io.rong.imlib.RongIMClient

open class ConversationListFragment : Fragment() {
    private val adapter by lazy { onResolveAdapter(requireContext()) }
    private val observer: (Boolean) -> Unit = { if (it) load() else adapter.notifyDataSetChanged() }

    open fun onResolveAdapter(context: Context) = ConversationListAdapter(context)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext()).apply {
            id = R.id.rc_list
            adapter = this@ConversationListFragment.adapter
            setOnItemClickListener { parent, view, position, _ ->
                val c = parent.getItemAtPosition(position) as? UIConversation ?: return@setOnItemClickListener
                if (RongIM.conversationListBehaviorListener?.onConversationClick(context, view, c) != true)
                    // Unhandled taps always open a private chat, whereas IMKit opens each
                    // conversation by its own type, such as group.
                    RongIM.getInstance().startPrivateChat(context, c.conversationTargetId, RongIM.getInstance().userInfo(c.conversationTargetId)?.name)
            }
            setOnItemLongClickListener { parent, view, position, _ ->
                val c = parent.getItemAtPosition(position) as? UIConversation
                // Unhandled long presses do nothing here; IMKit then shows its own menu for
                // pinning or removing the conversation.
                c != null && RongIM.conversationListBehaviorListener?.onConversationLongClick(context, view, c) == true
            }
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

    private fun load() {
        val client = RongIMClient.getInstance()
        client.async({
            client.call("conversations").asJsonArray.map { it.asJsonObject }.map { c ->
                UIConversation(c["target_id"].asString, c["unread_count"].asInt,
                    c["last_message"]?.takeIf { it.isJsonObject }?.let { client.message(it.asJsonObject) })
            }
        }) { r ->
            r.onSuccess { list ->
                adapter.items.apply { clear(); addAll(list) }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
