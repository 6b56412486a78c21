package com.ixbeno.utils.rong

import android.content.Context
import android.view.View
import android.widget.TextView
import com.adgvcxz.addTo
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.utils.CommentUnreadUpdated
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.enums.MessagePermission
import com.ixbeno.utils.ex.isSudy
import io.rong.imkit.model.UIConversation
import io.rong.imkit.widget.AsyncImageView
import io.rong.imkit.widget.adapter.ConversationListAdapter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import timber.log.Timber

class ConversationAdapter(context: Context) : ConversationListAdapter(context) {

    /**
     * Shared by all instances. Each new adapter resets it, so fetchCommentPush runs once after
     * each construction.
     */
    companion object {
        private var momentsNewsRead = false

        fun isMomentsNewsRead() = momentsNewsRead
    }

    init {
        momentsNewsRead = false
        // Tied to UserService's disposables, so this subscription outlives the adapter.
        EventBus.observe(CommentUnreadUpdated::class.java)
                .subscribe { notifyDataSetChanged() }
                .addTo(UserService.instance.compositeDisposable)
    }

    override fun bindView(v: View, position: Int, data: UIConversation?) {
        data?.let {
            Timber.d("ConversationListAdapterEx   " + it.conversationTargetId + "   " + it.unReadMessageCount)
            // For this conversation the Rong unread state is cleared and the badge shows
            // UnreadManager's comment count instead.
            if (it.conversationTargetId == "3269") {
                RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "3269", null)
                it.unReadMessageCount = UnreadManager.getCommentCount()
                if (!momentsNewsRead) {
                    momentsNewsRead = true
                    UnreadManager.fetchCommentPush()
                }
            }
        }

        // Any exception during binding is printed and swallowed, which can leave the row partly
        // bound.
        try {
            super.bindView(v, position, data)

            val maskView = v.findViewById<View>(R.id.rc_masking)
            val conversationTargetId = data?.conversationTargetId ?: ""
            val conversationSenderId = data?.conversationSenderId ?: ""
            if (conversationTargetId.isSudy() || conversationTargetId == "3269") {
                maskView.visibility = View.GONE
            } else {
                // The mask is shown only when the last message came from someone else, the user
                // isDaddy, and permission is neither Unlocked nor PendingReview.
                if (conversationSenderId != UserService.instance.user?.user_id && UserService.instance.isDaddy) {
                    val isMaskVisible = UserService.instance.messagePermissionStrict !in setOf(MessagePermission.Unlocked, MessagePermission.PendingReview)
                    maskView.setVisibility(if (isMaskVisible) View.VISIBLE else View.GONE)
                } else {
                    maskView.visibility = View.GONE
                }
            }

            val titleTextView = v.findViewById<TextView>(R.id.rc_conversation_title)
            val subTitleView = v.findViewById<View>(R.id.rc_conversation_status)
            // Colors are set on every bind because row views are reused across conversations.
            titleTextView.setTextColor(ResourceUtils.getColor(R.color.c4))
            (v.findViewById<View>(R.id.rc_conversation_content) as TextView).setTextColor(ResourceUtils.getColor(R.color.c7))
            (v.findViewById<View>(R.id.rc_conversation_time) as TextView).setTextColor(ResourceUtils.getColor(R.color.c7))

            if (conversationTargetId == "3269") {
                val contentTextView: TextView? = v.findViewById(R.id.rc_conversation_content)
                val imageView : AsyncImageView = v.findViewById(R.id.rc_left)
                titleTextView.setText(R.string.moments_news)
                imageView.setAvatar("", R.mipmap.ic_moments_news)
                subTitleView.visibility = View.GONE
                // Set after 100 ms rather than now, so it is applied after the current bind pass.
                contentTextView?.postDelayed({ contentTextView?.setText(R.string.new_message_about_your_message) }, 100)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
