package com.ixbeno.ui.message

import android.content.Context
import com.ixbeno.utils.rong.ConversationAdapter
import io.rong.imkit.fragment.ConversationListFragment

/**
 * The Messages tab: the IM conversation list, drawn by the app's ConversationAdapter.
 */
class MessagesFragment : ConversationListFragment() {

    override fun onResolveAdapter(context: Context) = ConversationAdapter(context)
}
