/*
 * Checks three chat rules on the test backend. Each test signs members up with member, switches
 * accounts with signIn and reads screens through the kit's helpers. The upgrade test types as a
 * daddy without Premium and expects VipActivity instead of a sent message. The block test has
 * Bella block Alice, then opens the chat as Alice. The verification test sends an invitation from
 * a dialog as Bella, then taps it as Alice. consent runs before each test, so the IM is set up
 * afresh.
 */
package com.ixbeno.messages

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixbeno.dialog.OtherVerifyDialog
import com.ixbeno.network.request.account.BlockUserRequest
import com.ixbeno.ui.verify.BeautyVerifyActivity
import com.ixbeno.ui.vip.VipActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The rules the chat applies (J6): Premium for daddies before sending, blocks, the invitation to get verified. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    @Before
    fun setUp() = consent()

    @Test
    fun aDaddyWithoutPremiumIsOfferedTheUpgradeInsteadOfSending() {
        val bella = member(name = "Bella")
        // Dan is left unverified, but member still certifies him because certified defaults to
        // true.
        val dan = member(type = "d", name = "Dan", verified = false)
        signIn(dan)
        val chat = chatWith(mainActivity(), bella)
        // Empties the queue of screens the chat started while opening, so the later check sees
        // only what the send started.
        started(chat)
        chat.type("Hi Bella")
        val screens = mutableListOf<String>()
        // Each call to started returns only the screens since the last call, so results from every
        // poll are kept in screens; checking one poll alone could miss a start read on an earlier
        // pass.
        waitFor("the upgrade screen") { screens.addAll(started(chat)); VipActivity::class.java.name in screens }
        // An empty chat list shows that the text was never sent.
        assertEquals(emptyList<String>(), chat.messages())
    }

    @Test
    fun aMemberWhoBlockedMeCoversTheChatWithItsMessage() {
        val bella = member(name = "Bella")
        val alice = member(name = "Alice")
        signIn(bella)
        var blocked = false
        // blocked is set only when the request emits a result, so the wait below holds until the
        // server has answered the block.
        BlockUserRequest(alice.id).request().subscribe { blocked = true }
        waitFor("block") { blocked }
        // Alice, the member Bella blocked, now opens her chat with Bella.
        signIn(alice)
        val chat = chatWith(mainActivity(), bella)
        waitFor("the blocked overlay") { chat.findViewById<View>(R.id.noDataLayout).visibility == View.VISIBLE }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.profile_other_block_me),
            chat.findViewById<TextView>(R.id.noDataText).text.toString())
    }

    @Test
    fun anUnverifiedMemberWhoTapsAnInvitationReachesTheVerificationScreen() {
        val alice = member(name = "Alice", verified = false)
        val bella = member(name = "Bella")
        signIn(bella)
        val main = mainActivity()
        // Bella's conversation list must have loaded before the invitation dialog is shown.
        waitFor("Bella's IM") { main.conversations().isNotEmpty() }
        OtherVerifyDialog(main, alice.id, false, "").show()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dl_other_verify_invite).performClick()
        // The invitation counts as sent once a conversation with Alice appears in Bella's list.
        waitFor("the invitation sent") { main.conversations().any { it.conversationTargetId == alice.id } }

        signIn(alice)
        val chat = chatWith(mainActivity(), bella)
        val invite = RuntimeEnvironment.getApplication().getString(R.string.invite_you_to_verify)
        waitFor("the invitation") { chat.messages().any { it.startsWith(invite) } }
        // Drains the queue so that the click below is the only screen start checked.
        started(chat)
        val list = chat.findViewById<ListView>(R.id.rc_list)
        // The first row is built straight from the adapter, and the invitation is expected to be
        // that row.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.rc_content).performClick()
        assertEquals(listOf(BeautyVerifyActivity::class.java.name), started(chat))
    }
}
