/*
 * Checks what Alice sees after Bella acts on her: a like, a visit made through the profile detail
 * request, a sugar, and all of these together with a chat message. bellaThenAlice sets up both
 * accounts, runs the action as Bella and returns Alice's MainActivity. opened clicks a header row
 * and builds the screen that click started, asserting its class. badge reads a count view, giving
 * an empty string while the view is hidden. waitForName lays the screen out and polls its texts
 * for the name. The last test sums the unread counts, reads every list and chat while the tab is
 * paused, and checks that the tab badge clears on resume.
 */
package com.ixbeno.messages

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixbeno.content.request.GetSudyDetail
import com.ixbeno.content.request.LikeOrNot
import com.ixbeno.content.request.SendSugar
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.message.like.LikeActivity
import com.ixbeno.ui.message.sugar.SugarsActivity
import com.ixbeno.ui.message.visitor.VisitorListActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J4, J5, J9, J10, J12: what others did to me shows as the bar, the Messages header rows, each opening its list, and the tab's badge. */
@RunWith(RobolectricTestRunner::class)
class LikesVisitorsSugarsTest {

    @Before
    fun setUp() = consent()

    private lateinit var alice: Member
    private lateinit var bella: Member

    /** Bella does [what] to Alice; then Alice starts the app, which shows the Messages tab. */
    private fun bellaThenAlice(what: () -> Unit): MainActivity {
        alice = member(name = "Alice")
        bella = member(name = "Bella")
        signIn(bella)
        what()
        signIn(alice)
        return mainActivity()
    }

    private fun opened(main: MainActivity, row: Int, screen: Class<*>): android.app.Activity {
        // Drains earlier starts so that nextStartedActivity below is the screen the row click
        // opened.
        started(main)
        main.findViewById<View>(row).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(screen as Class<android.app.Activity>, intent).setup().get()
    }

    /**
     * A hidden badge reads as an empty string, so "1" matches only a visible count, and the
     * cleared check expects the empty string.
     */
    private fun badge(main: MainActivity, id: Int) = main.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    private fun waitForName(screen: android.app.Activity, name: String) =
        waitFor("$name listed") { layOut(screen); name in texts(screen.window.decorView) }

    @Test
    fun aLikeShowsTheBarAndTheLikesRowWhichListTheLiker() {
        val main = bellaThenAlice { act(LikeOrNot(alice.id)) }
        // The bar's info view is looked up on the decor view until it appears.
        waitFor("the bar") { main.window.decorView.findViewById<TextView>(R.id.info) != null }
        assertEquals("1 user have liked you", main.window.decorView.findViewById<TextView>(R.id.info).text.toString())
        // Drains the queue so that the bar's click is the only start checked.
        started(main)
        main.window.decorView.findViewById<View>(R.id.cardView).performClick()
        assertEquals(listOf(LikeActivity::class.java.name), started(main))

        waitFor("likes badge") { badge(main, R.id.likeUnread) == "1" }
        waitForName(opened(main, R.id.likeLayout, LikeActivity::class.java), "Bella")
    }

    @Test
    fun aVisitShowsInTheVisitorsRowAndList() {
        // Fetching Alice's profile detail while signed in as Bella counts as a visit.
        val main = bellaThenAlice { act(GetSudyDetail(alice.id)) }
        waitFor("visitors badge") { badge(main, R.id.visitor_unread) == "1" }
        waitForName(opened(main, R.id.visitor_layout, VisitorListActivity::class.java), "Bella")
    }

    @Test
    fun aSugarShowsInTheSugarsRowAndList() {
        val main = bellaThenAlice { act(SendSugar(alice.id, "1")) }
        waitFor("sugars badge") { badge(main, R.id.sugar_unread) == "1" }
        waitForName(opened(main, R.id.sugar_layout, SugarsActivity::class.java), "Bella")
    }

    @Test
    fun theTabBadgeAddsUpTheUnreadRowsAndClearsAsTheyAreRead() {
        alice = member(name = "Alice")
        bella = member(name = "Bella")
        signIn(bella)
        act(LikeOrNot(alice.id))
        act(GetSudyDetail(alice.id))
        // Bella also sends a chat message, so Alice has an unread conversation alongside the like
        // and the visit.
        chatWith(mainActivity(), alice).apply { type("Hi Alice"); waitFor("sent") { messages() == listOf("Hi Alice") } }
        signIn(alice)
        val tab = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = tab.get()
        waitFor("the rows") {
            badge(main, R.id.likeUnread) == "1" && badge(main, R.id.visitor_unread) == "1" &&
                main.conversations().any { it.conversationTargetId == bella.id && it.unReadMessageCount == 1 }
        }
        // Bella's message and the team's notices of Alice's certification and verification
        val messages = main.conversations().sumOf { it.unReadMessageCount }
        // The likes and visitors rows add 2 to the summed conversation counts; for example, one
        // message from Bella plus two team notices makes messages 3, so the badge must read 5.
        waitFor("the tab's badge") { badge(main, R.id.ac_main_unread_text) == "${2 + messages}" }

        // The tab stays paused while each list is read, and the cleared badge is checked only
        // after resume.
        tab.pause()
        waitForName(opened(main, R.id.likeLayout, LikeActivity::class.java), "Bella")
        waitForName(opened(main, R.id.visitor_layout, VisitorListActivity::class.java), "Bella")
        val list = main.findViewById<ListView>(R.id.rc_list)
        // Opens every conversation in turn; each click starts a chat that openChat builds, and
        // waiting for its messages counts as reading it.
        main.conversations().forEachIndexed { i, c ->
            list.performItemClick(null, i, i.toLong())
            val chat = openChat(main)
            waitFor("${c.conversationTargetId}'s messages") { chat.messages().isNotEmpty() }
        }
        tab.resume()
        // With likes, visitors and every conversation read, the badge view is expected to hide,
        // which badge reports as an empty string.
        waitFor("the badge cleared") { badge(main, R.id.ac_main_unread_text) == "" }
    }
}
