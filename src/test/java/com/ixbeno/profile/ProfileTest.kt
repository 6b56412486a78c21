package com.ixbeno.profile

import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.signUp
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /** Another user's profile shows their name and About me; message opens the private chat with them (a certified baby may write to anyone). */
    @Test
    fun viewAProfileAndStartAChat() {
        TestBackend.server
        val other = signUp(type = "d", signature = "Fond of sailing and long dinners")
        signUp(type = "b")
        val profile = openProfileOf(other.user_id)
        waitFor("name row") { profile.showsText(other.realname) }
        val list = profile.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        waitFor("About me text") { profile.showsText("Fond of sailing and long dinners").also { if (!it) list.scrollBy(0, 200) } }
        tapWithConsent { profile.findViewById<View>(R.id.message).performClick() }
        waitFor("chat") {
            val i = shadowOf(profile).peekNextStartedActivity()
            i?.data?.getQueryParameter("targetId") == other.user_id
        }
    }

    /** More > Block > Yes: the profile closes and says so; opened again it shows the "you blocked" state. */
    @Test
    fun blockAUserFromTheProfile() {
        TestBackend.server
        val other = signUp(type = "b")
        signUp(type = "d")
        val profile = openProfileOf(other.user_id)
        waitFor("name row") { profile.showsText(other.realname) }
        profile.findViewById<View>(R.id.editBtn).performClick()
        pickInDialog("Block")
        clickInDialog(profile.getString(R.string.yes))
        waitFor("closed") { profile.isFinishing }
        val again = openProfileOf(other.user_id)
        waitFor("blocked state") { again.showsText(again.getString(R.string.profile_me_block_other)) }
    }

    /** More > Report: no reason ticked is refused with its message; with one, the report is sent and the user blocked. */
    @Test
    fun reportAUserFromTheProfile() {
        TestBackend.server
        val other = signUp(type = "b")
        signUp(type = "d")
        val profile = openProfileOf(other.user_id)
        waitFor("name row") { profile.showsText(other.realname) }
        profile.findViewById<View>(R.id.editBtn).performClick()
        pickInDialog("Report")
        val report = next(profile, com.ixbeno.ui.report.ReportActivity::class.java)
        report.findViewById<View>(R.id.submit).performClick()
        waitFor("reason message") { report.showsText(report.getString(R.string.please_input_reason)) }
        report.findViewById<View>(R.id.layout2).performClick()
        report.findViewById<android.widget.EditText>(R.id.reasonText).setText("Fake photos")
        report.findViewById<View>(R.id.submit).performClick()
        waitFor("report sent") { report.isFinishing }
        val again = openProfileOf(other.user_id)
        waitFor("blocked state") { again.showsText(again.getString(R.string.profile_me_block_other)) }
    }

    /** Sugar button: the gift list opens; a Rose (10 coins of the 20 a new account has) is confirmed and sent; the receiver's profile counts it. */
    @Test
    fun sendASugarFromTheProfile() {
        TestBackend.server
        val other = signUp(type = "d")
        signUp(type = "b")
        val profile = openProfileOf(other.user_id)
        waitFor("name row") { profile.showsText(other.realname) }
        profile.findViewById<View>(R.id.sugar).performClick()
        val gifts = next(profile, com.ixbeno.ui.common.SendGiftActivity::class.java)
        val list = gifts.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        waitFor("Rose row") { gifts.showsText("Rose") }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Rose") }
        tapWithConsent { row.findViewById<View>(R.id.item_send_gifts_send).performClick() }
        clickInDialog(gifts.getString(R.string.ok))
        waitFor("sent") { gifts.findViewById<View>(R.id.ac_send_gifts_anim_layout).visibility == View.VISIBLE }
        later(3000)
        waitFor("animation over") { gifts.isFinishing }
        assertEquals("1", sudyDetail(other.user_id).sugar_count)
    }

    /** An unverified user's profile ends with the invite tile: the invite is sent (after the messaging consent) and can't be sent twice. */
    @Test
    fun inviteAUserToGetVerified() {
        TestBackend.server
        val other = signUp(type = "b")
        signUp(type = "d")
        val profile = openProfileOf(other.user_id)
        waitFor("name row") { profile.showsText(other.realname) }
        fun tapInvite() {
            waitFor("invite tile") { profile.findViewById<View>(R.id.invite) != null }
            profile.findViewById<View>(R.id.invite).performClick()
            waitFor("invite dialog") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dl_other_verify_invite) != null }
        }
        fun inviteButton() = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.dl_other_verify_invite)
        tapWithConsent { tapInvite(); inviteButton().performClick() }
        waitFor("sent") { !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing }
        tapInvite()
        assertEquals(false, inviteButton().isEnabled)
    }
}
