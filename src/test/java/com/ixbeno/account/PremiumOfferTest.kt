package com.ixbeno.account

import android.content.Intent
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.parameters
import com.ixbeno.saveParameters
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.register.RegisterVipActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J8: a new sign-up, in review, lands on the tabs with the premium offer on top; closing it with the trial switch on brings the trial prompt over the tabs. */
@RunWith(RobolectricTestRunner::class)
class PremiumOfferTest {

    @Test
    fun aNewSignUpGetsThePremiumOfferThenTheTrialPrompt() {
        TestBackend.server
        signUp(certified = false)
        // The server's policy with baby_trial_switch on (the backend replacement's default is off).
        saveParameters(parameters.copy(baby_trial_switch = "1"))
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("index", 1)
        // Index 1 shows Tap it, whose search circle animates without end: created only, the looper run by waitFor.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().get()
        val offer = shadowOf(main).nextStartedActivity
        assertEquals(RegisterVipActivity::class.java.name, offer.component!!.className)
        val vip = Robolectric.buildActivity(RegisterVipActivity::class.java, offer).setup().get()
        waitFor("account state") { UserService.stateInfo?.is_purchased_vip == "0" }
        vip.findViewById<android.view.View>(R.id.close).performClick()
        assertTrue(vip.isFinishing)
        waitFor("trial prompt") { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(ViewIds.purchase) != null }
    }
}
