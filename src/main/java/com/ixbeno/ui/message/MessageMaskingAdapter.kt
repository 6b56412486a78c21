/*
 * Extends the chat message list adapter so that, after the base binding, each row's masking label
 * and content minimum width depend on message direction, sender and the current user's message
 * permission. Non-SEND messages from a sender where isSudy() is false show the label with a 200dp
 * minimum content width while the permission is locked, and hide it once unlocked. Tapping the
 * label passes the permission and message to MaskingClickListener. A companion flag records
 * whether any received message has been bound.
 */
package com.ixbeno.ui.message

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torririx.base.util.extensions.ResourceUtils
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.utils.enums.MessagePermission
import com.ixbeno.utils.ex.isSudy
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.ProviderContainerView
import io.rong.imkit.widget.adapter.MessageListAdapter
import io.rong.imlib.model.Message

class MessageMaskingAdapter(context: Context) : MessageListAdapter(context) {

    /**
     * The flag lives in the companion, so every adapter instance shares one value.
     */
    companion object {
        /** Flag to track if we've received at least one message */
        private var hasReceivedMessage = false
        
        /** Check if the flag is set */
        fun isReceivedFlagSet(): Boolean = hasReceivedMessage
    }

    init {
        // Constructing a new adapter clears the shared flag, even if an earlier adapter had
        // already bound a received message.
        hasReceivedMessage = false
    }

    /**
     * The base binding runs first so the label and width set below override whatever the base
     * layout applied.
     */
    override fun bindView(v: View, position: Int, data: UIMessage) {
        super.bindView(v, position, data)
        
        // Set flag when we receive the first message
        if (!hasReceivedMessage && data.messageDirection == Message.MessageDirection.RECEIVE) {
            hasReceivedMessage = true
        }
        
        val sender = data.senderUserId
        // Example: a RECEIVE message with isSudy() false takes the permission branch, while a SEND
        // message always falls to the unmasked else branch.
        if (!sender.isSudy() && data.messageDirection != Message.MessageDirection.SEND) {
            val permission = UserService.instance.messagePermission
            if (permission.isUnlocked) {
                v.findViewById<TextView>(ViewIds.rc_masking).visibility = View.GONE
                // Both branches set visibility and width explicitly because rows are recycled, and
                // a reused row would otherwise keep an earlier masked state.
                v.findViewById<ProviderContainerView>(ViewIds.rc_content).minimumWidth = 0
            } else {
                v.findViewById<TextView>(ViewIds.rc_masking).visibility = View.VISIBLE
                v.findViewById<ProviderContainerView>(ViewIds.rc_content).minimumWidth = ResourceUtils.dpToPx(200).toInt()
            }
            // The listener captures the permission object read at bind time.
            v.findViewById<TextView>(ViewIds.rc_masking).setOnClickListener(MaskingClickListener(permission, v, data))
        } else {
            v.findViewById<TextView>(ViewIds.rc_masking).visibility = View.GONE
            v.findViewById<ProviderContainerView>(ViewIds.rc_content).minimumWidth = 0
        }
    }

    private class MaskingClickListener(
        private val permission: MessagePermission,
        private val view: View,
        private val message: UIMessage
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            permission.show(view.context, 3, message.senderUserId)
        }

    }
}
