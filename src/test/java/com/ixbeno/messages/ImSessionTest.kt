package com.ixbeno.messages

import android.content.Intent
import android.net.Uri
import android.widget.ListView
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.message.ConversationListActivity
import android.widget.TextView
import com.ixbeno.UserService
import com.ixbeno.waitFor
import com.sudy.les.R
import io.rong.imkit.RongIM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

/** J32: signing in connects the IM with the account's token and loads the cards of the people in the list; signing out closes it. */
@RunWith(RobolectricTestRunner::class)
class ImSessionTest {

    @Before
    fun setUp() = consent()

    @Test
    fun signInConnectsAndLoadsCardsSignOutCloses() {
        val alice = member(name = "Alice")
        signIn(alice)
        assertEquals("Alice", RongIM.getInstance().currentUserInfo?.name)
        val main = mainActivity()
        // The account's approval came as pushes from the official account (558298).
        waitFor("the official conversation") { main.conversations().any { it.conversationTargetId == "558298" } }
        val list = main.findViewById<ListView>(R.id.rc_list)
        val i = main.conversations().indexOfFirst { it.conversationTargetId == "558298" }
        waitFor("the official card") { list.adapter.getView(i, null, list).findViewById<TextView>(R.id.rc_conversation_title).text == "Sudy Team" }
        val row = list.adapter.getView(i, null, list)
        assertEquals("Your verification was approved.", row.findViewById<TextView>(R.id.rc_conversation_content).text.toString())
        assertEquals("2", row.findViewById<TextView>(R.id.rc_unread_message).text.toString())

        UserService.logout()
        assertNull(RongIM.getInstance().currentUserInfo)
    }

    /** The IM's notification opens its conversation list screen, which hands over to Messages even on a cold start. */
    @Test
    fun theImConversationListOpensMessages() {
        signIn(member(name = "Alice"))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.sudy.les/conversationlist"))
        val screen = Robolectric.buildActivity(ConversationListActivity::class.java, intent).setup().get()
        assertTrue(screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("index", -1))
    }
}
