/*
 * Tests Premium from the Me tab against the test backend, with Play services shadowed as present.
 * The billing store is swapped per test and reset to Unpaid afterward. openPlans, shared with the
 * other purchase tests, goes from the Me tab to the benefit list and then Upgrade. It returns both
 * screens, so a test can check the benefit screen after buying on the plans screen. A refused
 * purchase must post exactly one error and leave the user free. A paid purchase must make the user
 * VIP, close the plans and hide Upgrade. The pending screen is reached by editing the cached user
 * directly.
 */
package com.ixbeno.purchases

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.android.billingclient.api.BillingClient
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.vip.PremiumActivity
import com.ixbeno.ui.vip.PremiumPendingActivity
import com.ixbeno.ui.vip.VipActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Premium from the Me tab: the benefits, the plans, and buying one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class VipTest {

    @Before
    fun start() {
        TestBackend.server
        UserService.user = null
    }

    @After
    fun unpaid() {
        BillingClient.store = BillingClient.Unpaid
    }

    @Test
    fun buyingPremiumIsRefusedByTheStore() {
        signUp()
        // Only the plans screen is used; the benefit screen is discarded.
        val (_, vip) = openPlans(openMeTab())
        val errors = errorsDuring {
            vip.findViewById<View>(ViewIds.layout2).performClick()
            waitFor("the store's answer") { true }
        }
        assertEquals(listOf("Purchase Failed"), errors)
        assertFalse(UserService.isVip)
        // The refusal must leave the plans screen open and the user free.
        assertFalse(vip.isFinishing)
    }

    @Test
    fun boughtPremiumReachesTheServerAndMakesTheUserVip() {
        BillingClient.store = PaidStore
        signUp()
        val (premium, vip) = openPlans(openMeTab())
        // layout4 is the plan whose SKU contains 6_month, as the check on PaidStore.bought shows.
        vip.findViewById<View>(ViewIds.layout4).performClick()
        waitFor("VIP") { UserService.isVip && vip.isFinishing }
        waitFor("upgrade button gone") { premium.findViewById<View>(ViewIds.upgrade).visibility == View.GONE }
        assertTrue(PaidStore.bought.last().contains("6_month"))
        // After the purchase, the server has marked the user certified with "2".
        assertEquals("2", UserService.user!!.is_certified)
    }

    /** A Premium member whose profile is still in review gets the pending screen, even with no expiry date yet. */
    @Test
    fun premiumInReviewShowsThePendingScreen() {
        signUp()
        val main = openMeTab()
        // A copy of the user that is VIP, still in review (is_certified "1") and without an expiry
        // date; the Premium row must then open the pending screen.
        UserService.user = UserService.user!!.copy(is_vip = "1", vip_expiry_date = "", is_certified = "1")
        main.findViewById<View>(ViewIds.premiumLayout).performClick()
        val pending = main.started<PremiumPendingActivity>()
        assertEquals(pending.getString(R.string.l_your_premium_is_being_processed), pending.findViewById<TextView>(ViewIds.expiry).text.toString())
        // With a non-empty expiry date, the same screen shows a line that begins with renew_date.
        UserService.user = UserService.user!!.copy(is_vip = "1", vip_expiry_date = "1900000000", is_certified = "1")
        main.findViewById<View>(ViewIds.premiumLayout).performClick()
        val dated = main.started<PremiumPendingActivity>()
        assertTrue(dated.findViewById<TextView>(ViewIds.expiry).text.startsWith(pending.getString(R.string.renew_date)))
    }
}

/** Me, Premium (the benefit list), Upgrade: the plans screen. */
internal fun openPlans(main: MainActivity): Pair<PremiumActivity, VipActivity> {
    main.findViewById<View>(ViewIds.premiumLayout).performClick()
    val premium = main.started<PremiumActivity>()
    // More than five benefit rows must be loaded before Upgrade is checked.
    waitFor("benefit rows") { premium.mRecyclerView.adapter!!.itemCount > 5 }
    val upgrade = premium.findViewById<View>(ViewIds.upgrade)
    // A free member must see Upgrade; the purchase test later waits for it to be GONE.
    assertEquals(View.VISIBLE, upgrade.visibility)
    upgrade.performClick()
    // Waits for the plans screen to be queued, so started can consume its intent.
    waitFor("plans") { shadowOf(premium).peekNextStartedActivity() != null }
    return premium to premium.started<VipActivity>()
}
