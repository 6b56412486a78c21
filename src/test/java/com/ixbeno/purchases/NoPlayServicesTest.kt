/*
 * Runs without the Play services shadow the other purchase tests use, so Robolectric reports no
 * Google Play services. The test goes from the Me tab to Premium, then Upgrade and the plans
 * screen, and taps a plan. It then looks for the no_google_play string in every dialog still
 * showing. No error-bar message may be posted, and the user must not become VIP.
 */
package com.ixbeno.purchases

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.signUp
import com.ixbeno.ui.vip.PremiumActivity
import com.ixbeno.ui.vip.VipActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** As the app runs here (no Google Play services, billing unpaid): a plan tapped gets the app's "no Google Play" notice and nothing is bought. */
@RunWith(RobolectricTestRunner::class)
class NoPlayServicesTest {

    /**
     * Collects texts depth-first through view groups; a leaf that is not a TextView adds nothing.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    @Test
    fun buyingPremiumHereShowsTheNoGooglePlayNotice() {
        TestBackend.server
        signUp()
        val main = openMeTab()
        main.findViewById<View>(ViewIds.premiumLayout).performClick()
        val premium = main.started<PremiumActivity>()
        premium.findViewById<View>(ViewIds.upgrade).performClick()
        // The upgrade tap queues the plans screen, so this waits until an activity is queued
        // before started takes it.
        waitFor("plans") { shadowOf(premium).peekNextStartedActivity() != null }
        val vip = premium.started<VipActivity>()
        val errors = errorsDuring {
            vip.findViewById<View>(ViewIds.layout3).performClick()
            waitFor("notice") {
                // The whole decor view is searched, so the text is found wherever the dialog
                // places it.
                ShadowDialog.getShownDialogs().any { it.isShowing && it.window!!.decorView.texts().contains(vip.getString(R.string.no_google_play)) }
            }
        }
        // The notice comes as a dialog, so no ErrorMessage may be posted on the bus.
        assertEquals(emptyList<String>(), errors)
        assertFalse(UserService.isVip)
    }
}
