// Stands in for RongCloud IM (IMKit list adapters); the stand-in talks to the backend replacement's /im endpoints.
// Rows are built in code and carry the app's rc_* ids (com.sudy.les.R).
package io.rong.imkit.widget.adapter

import android.content.Context
import android.graphics.Color
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sudy.les.R
import io.rong.imkit.RongIM
import io.rong.imkit.model.UIConversation
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.AsyncImageView
import io.rong.imkit.widget.ProviderContainerView
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo

abstract class RowAdapter<T>(protected val context: Context) : BaseAdapter() {
    internal val items = mutableListOf<T>()

    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    override fun getItemId(position: Int) = position.toLong()
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        (convertView ?: newView()).also { bind(it, position, items[position]) }

    internal abstract fun newView(): View
    internal abstract fun bind(v: View, position: Int, item: T)

    internal fun dp(value: Int) = (value * context.resources.displayMetrics.density).toInt()

    internal fun text(id: Int, lines: Int = 1) = TextView(context).apply { this.id = id; maxLines = lines }

    /** A view over the content that the app shows to hide it. */
    internal fun mask() = TextView(context).apply { id = R.id.rc_masking; visibility = View.GONE; setBackgroundColor(Color.LTGRAY) }
}

open class MessageListAdapter(context: Context) : RowAdapter<UIMessage>(context) {
    override fun newView(): View = LinearLayout(context).apply {
        setPadding(dp(12), dp(6), dp(12), dp(6))
        addView(AsyncImageView(context).apply { id = R.id.rc_left }, LinearLayout.LayoutParams(dp(40), dp(40)))
        addView(ProviderContainerView(context).apply {
            id = R.id.rc_content
            setPadding(dp(8), dp(4), dp(8), dp(4))
            addView(text(R.id.rc_msg, 20))
            addView(mask(), FrameLayout.LayoutParams(-1, -1))
        })
    }

    override fun bind(v: View, position: Int, item: UIMessage) = bindView(v, position, item)

    open fun bindView(v: View, position: Int, data: UIMessage) {
        val message = data.message
        val sent = message.messageDirection == Message.MessageDirection.SEND
        val info = RongIM.getInstance().userInfo(data.senderUserId)
        (v as LinearLayout).gravity = if (sent) Gravity.END else Gravity.START
        v.findViewById<AsyncImageView>(R.id.rc_left).apply {
            // Sent rows hide the portrait and put none on the other side, whereas IMKit shows the
            // sender's own portrait beside sent messages.
            visibility = if (sent) View.GONE else View.VISIBLE
            setAvatar(info?.portraitUri?.toString() ?: "", 0)
            setOnClickListener {
                RongIM.conversationClickListener?.onUserPortraitClick(context, Conversation.ConversationType.PRIVATE,
                    info ?: UserInfo(data.senderUserId, data.senderUserId, null), message.targetId)
            }
        }
        // Every content shows only as its summary text, whereas IMKit draws each message type
        // through its own item provider, such as a map for a location or a card for rich content.
        v.findViewById<TextView>(R.id.rc_msg).text = message.content?.summary()
        v.findViewById<View>(R.id.rc_content).apply {
            setOnClickListener { RongIM.conversationClickListener?.onMessageClick(context, it, message) }
            setOnLongClickListener { RongIM.conversationClickListener?.onMessageLongClick(context, it, message) == true }
        }
    }
}

open class ConversationListAdapter(context: Context) : RowAdapter<UIConversation>(context) {
    override fun newView(): View = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(12), dp(8), dp(12), dp(8))
        addView(AsyncImageView(context).apply { id = R.id.rc_left }, LinearLayout.LayoutParams(dp(48), dp(48)))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(8), 0, dp(8), 0)
            addView(LinearLayout(context).apply {
                addView(text(R.id.rc_conversation_title), LinearLayout.LayoutParams(0, -2, 1f))
                addView(ImageView(context).apply { id = R.id.rc_conversation_status; visibility = View.GONE })
                addView(text(R.id.rc_conversation_time))
            })
            addView(FrameLayout(context).apply {
                addView(text(R.id.rc_conversation_content))
                addView(mask(), FrameLayout.LayoutParams(-1, -1))
            })
        }, LinearLayout.LayoutParams(0, -2, 1f))
        addView(text(R.id.rc_unread_message).apply { setTextColor(Color.WHITE); setBackgroundColor(Color.RED); setPadding(dp(6), 0, dp(6), 0) })
    }

    override fun bind(v: View, position: Int, item: UIConversation) = bindView(v, position, item)

    open fun bindView(v: View, position: Int, data: UIConversation?) {
        data ?: return
        val info = RongIM.getInstance().userInfo(data.conversationTargetId)
        v.findViewById<TextView>(R.id.rc_conversation_title).text = info?.name ?: data.conversationTargetId
        v.findViewById<AsyncImageView>(R.id.rc_left).apply {
            setAvatar(info?.portraitUri?.toString() ?: "", 0)
            setOnClickListener {
                RongIM.conversationListBehaviorListener?.onConversationPortraitClick(context, Conversation.ConversationType.PRIVATE, data.conversationTargetId)
            }
        }
        v.findViewById<TextView>(R.id.rc_conversation_content).text = data.message?.content?.summary()
        v.findViewById<TextView>(R.id.rc_conversation_time).text = data.message?.let { DateUtils.getRelativeTimeSpanString(it.sentTime) }
        v.findViewById<TextView>(R.id.rc_unread_message).apply {
            text = data.unReadMessageCount.toString()
            visibility = if (data.unReadMessageCount > 0) View.VISIBLE else View.GONE
        }
    }
}
