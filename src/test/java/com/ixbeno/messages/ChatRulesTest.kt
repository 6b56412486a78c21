package com.ixbeno.messages

import android.view.View
import android.widget.TextView
import com.ixbeno.network.request.account.BlockUserRequest
import com.ixbeno.ui.vip.VipActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the chat applies before sending (J6): Premium for daddies, blocks. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    @Before
    fun setUp() = consent()

    @Test
    fun aDaddyWithoutPremiumIsOfferedTheUpgradeInsteadOfSending() {
        val bella = member(name = "Bella")
        val dan = member(type = "d", name = "Dan", verified = false)
        signIn(dan)
        val chat = chatWith(mainActivity(), bella)
        started(chat)
        chat.type("Hi Bella")
        val screens = mutableListOf<String>()
        waitFor("the upgrade screen") { screens.addAll(started(chat)); VipActivity::class.java.name in screens }
        assertEquals(emptyList<String>(), chat.messages())
    }

    @Test
    fun aMemberWhoBlockedMeCoversTheChatWithItsMessage() {
        val bella = member(name = "Bella")
        val alice = member(name = "Alice")
        signIn(bella)
        var blocked = false
        BlockUserRequest(alice.id).request().subscribe { blocked = true }
        waitFor("block") { blocked }
        signIn(alice)
        val chat = chatWith(mainActivity(), bella)
        waitFor("the blocked overlay") { chat.findViewById<View>(R.id.noDataLayout).visibility == View.VISIBLE }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.profile_other_block_me),
            chat.findViewById<TextView>(R.id.noDataText).text.toString())
    }
}
