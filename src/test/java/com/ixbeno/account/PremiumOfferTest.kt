package com.ixbeno.account

import android.content.Intent
import com.ixbeno.TestBackend
import com.ixbeno.ViewIds
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.register.RegisterVipActivity
import com.ixbeno.utils.EmptyHolder
import com.ixbeno.waitFor
import com.sudy.les.R
import com.torririx.base.util.extensions.postEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J8: a new sign-up lands on the tabs with the premium offer on top; its trial prompt is shown over the tabs. */
@RunWith(RobolectricTestRunner::class)
class PremiumOfferTest {

    @Test
    fun aNewSignUpGetsThePremiumOfferThenTheTrialPrompt() {
        TestBackend.server
        signUp()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("index", 1)
        // Index 1 shows Tap it, whose search circle animates without end: created only, the looper run by waitFor.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
        val offer = shadowOf(main).nextStartedActivity
        assertEquals(RegisterVipActivity::class.java.name, offer.component!!.className)
        val vip = Robolectric.buildActivity(RegisterVipActivity::class.java, offer).setup().get()
        vip.findViewById<android.view.View>(R.id.close).performClick()
        assertTrue(vip.isFinishing)
        postEvent(EmptyHolder)
        waitFor("trial prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.view.View>(ViewIds.purchase) != null)
    }
}
