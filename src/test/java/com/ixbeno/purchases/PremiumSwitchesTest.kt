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
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/** The Premium switches from the Me tab (in a JVM of its own). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PremiumSwitchesTest {

    @Before
    fun start() {
        TestBackend.server
        UserService.user = null
    }

    @After
    fun unpaid() {
        BillingClient.store = BillingClient.Unpaid
    }

    /**
     * The Premium switches: a free member's tap on Block messages sends one request (switching off, which anyone may) and offers
     * Premium; a member's taps switch traceless visits and blocked messages.
     */
    @Test
    fun membersSwitchPremiumFeatures() {
        BillingClient.store = PaidStore
        signUp()
        val (premium, plans) = openPlans(openMeTab())
        plans.finish()
        Thread.sleep(600) // the Premium screen drops a second upgrade tap within half a second of the first
        val list = premium.mRecyclerView
        fun switchOf(title: Int) = list.rowWith(ViewIds.title, premium.getString(title)).findViewById<SwitchCompat>(ViewIds.switchCompat)
        val sent = AtomicInteger()
        Timber.plant(object : Timber.Tree() { // the app logs each request it sends
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if ("vip_blockmessage_switch" in message) sent.incrementAndGet()
            }
        })
        switchOf(R.string.block_messages).performClick()
        waitFor("plans offered") { shadowOf(premium).peekNextStartedActivity() != null }
        waitFor("switch request") { sent.get() > 0 }
        val until = System.currentTimeMillis() + 1500 // a refused switch-off would go on switching back and forth
        waitFor { System.currentTimeMillis() > until }
        Timber.uprootAll()
        assertEquals(1, sent.get())
        assertFalse(switchOf(R.string.block_messages).isChecked)
        val vip = premium.started<VipActivity>()
        vip.findViewById<View>(ViewIds.layout2).performClick()
        waitFor("VIP") { UserService.isVip && vip.isFinishing }
        switchOf(R.string.traceless_visit).performClick()
        waitFor("traceless visits on") { UserService.userCache!!.getBoolean("Traceless", false) }
        switchOf(R.string.block_messages).performClick()
        waitFor("messages blocked") { UserService.userCache!!.getBoolean("BlokeMessage", false) }
        assertTrue(switchOf(R.string.block_messages).isChecked)
    }
}
