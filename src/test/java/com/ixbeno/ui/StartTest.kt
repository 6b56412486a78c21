/*
 * Robolectric tests, with native graphics, that start MainActivity and check where it sends the
 * user: to LoginActivity when signed out, and to the register pages, UnavailableActivity or the
 * tabs depending on the account. Each test begins signed out and makes its own account with
 * signUp. The tab test clicks each tab in turn and waits for the matching fragment to be the only
 * one showing.
 */
package com.ixbeno.ui

import android.view.View
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.saveScreenshot
import com.ixbeno.signUp
import com.ixbeno.ui.find.MainFindFragment
import com.ixbeno.ui.find.moments.MomentsStoryFragment
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.ui.message.MessagesFragment
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.ui.register.RegisterInputInfoActivity
import com.ixbeno.ui.tapit.TapitFragment
import com.ixbeno.ui.unavailable.UnavailableActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The launcher routes by the account's state; signed in, it shows the five tabs, Messages first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Before
    fun signOut() {
        // Reading the property makes the TestBackend object initialize before the test runs.
        TestBackend.server
        UserService.user = null
    }

    /**
     * Takes the next intent the activity started; it throws if none was started or if that intent
     * names no component.
     */
    private fun startedBy(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    /** The README's start command runs this: the screen a signed-out start reaches is saved as a picture. */
    @Test
    fun signedOutStartShowsTheLoginScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(main.isFinishing)
        // Building LoginActivity from the intent that MainActivity sent gives it the same extras a
        // real launch would.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        waitFor { true }
        println("screenshot " + login.saveScreenshot("start").absolutePath)
    }

    @Test
    fun accountStateDecidesTheFirstScreen() {
        val user = signUp(certified = false)
        // In review ("1"), as a new sign-up is: the tabs.
        assertTrue(!Robolectric.buildActivity(MainActivity::class.java).setup().get().isFinishing)
        // Basic registration not complete ("0"): the register pages.
        UserService.user = user.copy(is_certified = "0")
        assertEquals(RegisterInputInfoActivity::class.java.name, startedBy(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
        UserService.voteOut()
        // After voteOut, the launcher should route to UnavailableActivity instead of the register
        // pages.
        assertEquals(UnavailableActivity::class.java.name, startedBy(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
    }

    @Test
    fun signedInStartLandsOnMessagesAndSwitchesTabs() {
        signUp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(!main.isFinishing)
        // single throws unless exactly one fragment is added and not hidden, so a switch that
        // leaves two tabs visible fails here.
        fun shown() = main.supportFragmentManager.fragments.single { it.isAdded && !it.isHidden }.javaClass
        waitFor("messages tab") { shown() == MessagesFragment::class.java }
        // The last pair clicks Messages again after the other tabs, which checks the switch back
        // to the first tab.
        val tabs = listOf(R.id.ac_main_tab_sudy to MainFindFragment::class.java, R.id.ac_main_tab_tapit to TapitFragment::class.java,
                R.id.ac_main_tab_moments to MomentsStoryFragment::class.java, R.id.ac_main_tab_profile to MeFragment::class.java,
                R.id.ac_main_tab_message_view to MessagesFragment::class.java)
        for ((tab, fragment) in tabs) {
            main.findViewById<View>(tab).performClick()
            waitFor("tab ${fragment.simpleName}") { shown() == fragment }
            assertTrue(main.findViewById<View>(tab).isSelected)
        }
    }
}
