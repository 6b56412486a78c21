/*
 * Bans Alice from sending messages on the test backend before she signs in. The test then checks
 * the Messages banner and that a chat opened with Bella finishes at once. A ban length of 2 *
 * 86400 seconds is what the banner shows as 2 days.
 */
package com.ixbeno.messages

import android.view.View
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5/J6: while the account may not send messages, Messages shows the ban with its days and a chat with a member closes. */
@RunWith(RobolectricTestRunner::class)
class MessagingBanTest {

    @Before
    fun setUp() = consent()

    @Test
    fun aMessagingBanShowsTheBannerAndClosesChats() {
        val bella = member(name = "Bella")
        val alice = member(name = "Alice")
        TestBackend.server.ban(null, alice.id, "message_forbidden", 2 * 86400)
        signIn(alice)
        val main = mainActivity()
        // The account state must have loaded into UserService before the banner is polled.
        waitFor("state") { UserService.stateInfo != null }
        waitFor("the banner") {
            main.findViewById<View>(R.id.fm_conversion_list_banned_layout).visibility == View.VISIBLE &&
                main.findViewById<TextView>(R.id.fm_conversion_list_banned_text).text == "You can't send messages for 2 days."
        }
        // chatWith builds the screen through setup, so by the time it returns the screen has
        // already begun finishing.
        assertTrue(chatWith(main, bella).isFinishing)
    }
}
