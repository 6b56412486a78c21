/*
 * Runs one chat round trip between two accounts on the test backend, switching the signed-in
 * account with signIn and building a new MainActivity after each switch. Alice opens the chat
 * through IMUtil.startPrivateChat and sends. Bella finds that conversation in Messages, checks its
 * preview and unread count, opens it by clicking the row and replies. Alice then checks that her
 * list shows the reply with one unread.
 */
package com.ixbeno.messages

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.message.ConversationActivity
import com.ixbeno.utils.rong.IMUtil
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J6: two members chat from their chat screens; each sees the conversation, its last message and unread count in Messages. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    @Before
    fun setUp() = consent()

    /**
     * Returns the adapter position of the conversation with id and a newly bound row view for it;
     * callers wait for the conversation to be listed first, because the index would otherwise be
     * -1.
     */
    private fun rowOf(main: MainActivity, id: String): Pair<Int, View> {
        val list = main.findViewById<ListView>(R.id.rc_list)
        val i = main.conversations().indexOfFirst { it.conversationTargetId == id }
        return i to list.adapter.getView(i, null, list)
    }

    @Test
    fun twoMembersChatAndSeeTheConversationInTheList() {
        val bella = member(name = "Bella")
        val alice = member(name = "Alice")
        signIn(alice)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        IMUtil.startPrivateChat(main, bella.id, bella.name)
        // The chat screen is built from the intent that startPrivateChat queued on main, and its
        // controller is kept so it can be paused and stopped below.
        val chatScreen = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val chat = chatScreen.get()
        chat.type("Hello Bella")
        waitFor("sent") { chat.messages() == listOf("Hello Bella") }
        // Alice leaves her chat before another member signs in: an open chat reads what arrives in it
        chatScreen.pause().stop()

        signIn(bella)
        val main2 = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Alice in Bella's list") { main2.conversations().any { it.conversationTargetId == alice.id } }
        // The title is polled until it reads Alice, because the member's card may arrive after the
        // conversation row.
        waitFor("Alice's card") {
            val row = rowOf(main2, alice.id).second
            row.findViewById<TextView>(R.id.rc_conversation_title).text == "Alice"
        }
        val (pos, row) = rowOf(main2, alice.id)
        assertEquals("Hello Bella", row.findViewById<TextView>(R.id.rc_conversation_content).text.toString())
        // One unread message, because Bella has not opened the chat yet.
        assertEquals("1", row.findViewById<TextView>(R.id.rc_unread_message).text.toString())
        val list = main2.findViewById<ListView>(R.id.rc_list)
        // Clicking the row is expected to start the chat screen, which openChat then builds from
        // main2's queue.
        list.performItemClick(row, pos, pos.toLong())
        val reply = openChat(main2)
        waitFor("Bella sees the message") { reply.messages() == listOf("Hello Bella") }
        reply.type("Hi Alice")
        waitFor("reply sent") { reply.messages() == listOf("Hello Bella", "Hi Alice") }

        signIn(alice)
        val main3 = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Alice's new MainActivity must list Bella's reply as a TextMessage whose content is Hi
        // Alice, with exactly one unread.
        waitFor("Bella's reply in Alice's list") {
            main3.conversations().any { it.conversationTargetId == bella.id && (it.message?.content as? io.rong.message.TextMessage)?.content == "Hi Alice" && it.unReadMessageCount == 1 }
        }
    }
}
