/*
 * Covers viewing contact info from a profile. One's own is shown directly; another user's must be
 * unlocked, which either offers to buy coins or charges coins once. giveContact stores an email
 * for whoever is signed in, so each test calls it right after signing up the owner and before
 * signing up the viewer. giveContact and coins() turn async requests into values by setting a
 * local in the subscriber and waiting for it.
 */
package com.ixbeno.profile

import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.content.request.AndroidBuyCoins
import com.ixbeno.content.request.GetCoinNumber
import com.ixbeno.content.request.UpdateContactInfo
import com.ixbeno.content.response.CoinNumber
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.signUp
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ContactUnlockTest {
    private fun giveContact() {
        var done = false
        // An email contact of type "1", saved as the signed-in user; done flips when the request
        // emits.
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
        // The owner's name showing means the profile has loaded.
        waitFor("name row") { profile.showsText(me.realname) }
        profile.findViewById<View>(R.id.contactLayout).performClick()
        // The latest dialog's texts must include the stored address.
        waitFor("my contact") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("me@example.com") } == true }
    }

    /** Someone's contact info costs 99 coins for a non-VIP: with the 20 coins of a new account the app offers to buy coins. */
    @Test
    fun unlockingAContactWithoutEnoughCoinsOffersCoins() {
        TestBackend.server
        val other = signUp(type = "b")
        giveContact()
        signUp(type = "d")
        // The profile is opened as the "d" user, who is not the owner.
        val profile = openProfileOf(other.user_id)
        waitFor("name row") { profile.showsText(other.realname) }
        takeTheUnlockOffer(profile)
        clickInDialog(profile.getString(R.string.buy_now))
        // Passes only if buy now started CoinActivity from the profile.
        next(profile, CoinActivity::class.java)
    }

    /** The contact row tapped and its unlock offer taken. */
    private fun takeTheUnlockOffer(profile: UserProfileActivity) {
        profile.findViewById<View>(R.id.contactLayout).performClick()
        // Waits until the dialog's verify view is on screen; clicking it takes the offer.
        waitFor("unlock offer") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.verify)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.verify).performClick()
    }

    /**
     * True when the latest dialog is showing and contains the stored email; false when no dialog
     * exists yet.
     */
    private fun contactShown() = ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains("me@example.com") } == true

    private fun coins(): Int {
        var n: CoinNumber? = null
        BaseRequest(GetCoinNumber()).request().subscribe { n = it }
        // Blocks until the subscriber has set n.
        waitFor("coins") { n != null }
        return n!!.coins_count.toInt()
    }

    /** With enough coins (a 300-coin package bought in the store) the contact is unlocked for 99 coins, once. */
    @Test
    fun unlockingAContactWithCoinsShowsIt() {
        TestBackend.server
        val other = signUp(type = "b")
        giveContact()
        signUp(type = "d")
        var bought = false
        // A purchase of les_coins_300 sent straight to the server. The orderId carries nanoTime,
        // so each run sends a new order.
        BaseRequest(AndroidBuyCoins("{\"orderId\":\"GPA.${System.nanoTime()}\"}", "signature", "les_coins_300")).request().subscribe { bought = true }
        waitFor("coins bought") { bought }
        // The balance is read after the purchase, so only the unlock changes it from here on.
        val before = coins()
        val profile = openProfileOf(other.user_id)
        waitFor("name row") { profile.showsText(other.realname) }
        takeTheUnlockOffer(profile)
        waitFor("contact shown") { contactShown() }
        ShadowDialog.getLatestDialog().dismiss()
        // The same contact opened a second time; the final check shows it is not charged again.
        takeTheUnlockOffer(profile)
        waitFor("contact shown again") { contactShown() }
        // Two views and one charge: 99 coins off in total.
        assertEquals(before - 99, coins())
    }
}
