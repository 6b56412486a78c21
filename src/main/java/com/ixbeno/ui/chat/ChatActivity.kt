package com.ixbeno.ui.chat

import android.content.Context
import com.ixbeno.utils.rong.IMUtil

/**
 * The chat with one user is the IM library's private conversation screen; start opens it.
 */
class ChatActivity {
    companion object {
        fun start(context: Context, userId: String) {
            IMUtil.startPrivateChat(context, userId)
        }
    }
}
