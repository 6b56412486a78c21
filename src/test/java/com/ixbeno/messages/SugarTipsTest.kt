/*
 * Checks the gate in front of the first chat. The first chat with a member starts only
 * SugarTipsActivity. That screen cannot be left with Back, and it enables Agree only once all four
 * switches are on. Agreeing finishes the screen and stores the SugatTips flag in the user cache,
 * after which a second chat with the same member starts nothing.
 */
package com.ixbeno.messages

import android.widget.CompoundButton
import android.widget.TextView
import com.ixbeno.UserService
import com.ixbeno.ui.message.SugarTipsActivity
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J13: the chat rules are accepted once, all four switched on, before the first chat. */
@RunWith(RobolectricTestRunner::class)
class SugarTipsTest {

    @Before
    fun setUp() = consent()

    @Test
    fun theFirstChatAsksForTheRulesOnce() {
        val bella = member(name = "Bella")
        signIn(member(name = "Alice"))
        val main = mainActivity()
        val chat = chatWith(main, bella)
        assertEquals(listOf(SugarTipsActivity::class.java.name), started(chat))

        val tips = Robolectric.buildActivity(SugarTipsActivity::class.java).setup().get()
        val agree = tips.findViewById<TextView>(R.id.agree)
        tips.onBackPressed()
        assertFalse(tips.isFinishing)
        val switches = listOf(R.id.backInfoSwitch, R.id.tryStaySwitch, R.id.trySellingSwitch, R.id.escortSwitch)
        // Three of the four switches are clicked, which must leave Agree disabled; the click on
        // the last one enables it.
        for (id in switches.dropLast(1)) tips.findViewById<CompoundButton>(id).performClick()
        assertFalse(agree.isEnabled)
        tips.findViewById<CompoundButton>(switches.last()).performClick()
        assertTrue(agree.isEnabled)
        agree.performClick()
        assertTrue(tips.isFinishing)
        assertTrue(UserService.userCache!!.getBoolean("SugatTips"))

        // Same member again: with the flag stored, no screen is started at all.
        assertTrue(started(chatWith(main, bella)).isEmpty())
    }
}
