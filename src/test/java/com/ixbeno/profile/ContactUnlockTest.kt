package com.ixbeno.profile

import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.content.request.UpdateContactInfo
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.signUp
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ContactUnlockTest {
    private fun giveContact() {
        var done = false
        BaseRequest(UpdateContactInfo(listOf(ContactInfo("1", "me@example.com")))).request().subscribe { done = true }
        waitFor("contact saved") { done }
    }

    /** My own profile (Me > avatar): the contact row opens my contact info. */
    @Test
    fun viewMyOwnContactInfo() {
        TestBackend.server
        val me = signUp(type = "b")
        giveContact()
        val main = startOnTab(R.id.ac_main_tab_profile)
        (shownFragment(main) as MeFragment).requireView().findViewById<View>(R.id.avatar).performClick()
        val profile = next(main, UserProfileActivity::class.java)
        waitFor("name row") { profile.showsText(me.realname) }
        profile.findViewById<View>(R.id.contactLayout).performClick()
        waitFor("my contact") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("me@example.com") } == true }
    }

    /** Someone's contact info costs 99 coins for a non-VIP: with the 20 coins of a new account the app offers to buy coins. */
    @Test
    fun unlockingAContactWithoutEnoughCoinsOffersCoins() {
        TestBackend.server
        val other = signUp(type = "b")
        giveContact()
        signUp(type = "d")
        val main = startOnTab(R.id.ac_main_tab_message_view)
        UserProfileActivity.start(main, other.user_id)
        val profile = next(main, UserProfileActivity::class.java)
        waitFor("name row") { profile.showsText(other.realname) }
        profile.findViewById<View>(R.id.contactLayout).performClick()
        waitFor("unlock offer") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.verify) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.verify).performClick()
        clickInDialog(profile.getString(R.string.buy_now))
        next(profile, CoinActivity::class.java)
    }
}
