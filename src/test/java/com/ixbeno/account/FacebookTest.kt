/*
 * Drives Facebook sign-in from the login screen. The first test signs in a new identity, finishes
 * its profile on the gender and info pages, then signs out and signs in again. The second test
 * fills the register pages first, then picks Facebook on the register screen.
 */
package com.ixbeno.account

import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.ui.register.RegisterInputInfoActivity
import com.ixbeno.ui.register.SelectGenderActivity
import com.ixbeno.utils.RegisterManager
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

/**
 * Facebook sign-in (the sign-in stand-in hands the app a local identity) of a new identity: third_login makes a bare
 * account, the login screen sends it on to complete its basic profile, and complete_base_info fills it in; the new
 * member is welcomed on the tabs, in review.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookTest {

    @Before
    fun signedOut() {
        // Referenced only so the backend is initialized before any sign-in.
        TestBackend.server
        UserService.user = null
        // Clears the register flow's state so no choices from an earlier test carry into these
        // pages.
        RegisterManager.reset()
    }

    @Test
    fun newFacebookUserCompletesTheBasicProfileThenSignsInAgain() {
        val login = next(Robolectric.buildActivity(MainActivity::class.java).setup().get(), LoginActivity::class.java)
        login.click(R.id.facebook)
        // The account exists on the server as soon as the sign-in returns, before any profile
        // page.
        waitFor("third_login") { UserService.user != null }
        assertTrue(UserService.isThirdUserLogin)
        // The bare account has an empty name until the profile is completed.
        assertEquals("", UserService.user!!.realname)
        // The login screen sends the new user on only after the sign-in, so the test waits for the
        // start.
        waitFor("sent on") { shadowOf(login).peekNextStartedActivity() != null }
        val gender = next(login, SelectGenderActivity::class.java)
        // Next stays disabled until the chips are chosen.
        assertTrue(!gender.view<TextView>(R.id.next).isEnabled)
        chooseChips(gender, "Female", "Straight")
        gender.click(R.id.next)

        val info = next(gender, RegisterInputInfoActivity::class.java)
        fillProfilePages(info, "Fay")
        welcomedOnTheTabs(info)
        assertEquals("Fay", UserService.user!!.realname)
        // The account comes out with type "b" after these pages.
        assertEquals("b", UserService.user!!.type)
        val id = UserService.user!!.user_id

        // The same identity signs in again straight to the app.
        UserService.logout()
        val again = next(Robolectric.buildActivity(MainActivity::class.java).setup().get(), LoginActivity::class.java)
        // The identity now has a complete profile, so it goes straight to the main screen with the
        // same id.
        again.click(R.id.facebook)
        waitFor("signed in") { UserService.user != null }
        assertEquals(id, UserService.user!!.user_id)
        waitFor("to the app") { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, startedBy(again))
    }

    @Test
    fun signUpWithFacebookCarriesTheRegisterPages() {
        val login = next(Robolectric.buildActivity(MainActivity::class.java).setup().get(), LoginActivity::class.java)
        // Starting sign-up from this button leads to the same gender page, but only an orientation
        // chip is chosen here.
        login.click(R.id.daddy)
        val gender = next(login, SelectGenderActivity::class.java)
        chooseChips(gender, "Straight")
        gender.click(R.id.next)
        val info = next(gender, RegisterInputInfoActivity::class.java)
        fillProfilePages(info, "Dan")
        // The profile pages end on the register screen when no account exists yet.
        val register = next(info, com.ixbeno.ui.register.RegisterActivity::class.java)
        register.click(R.id.facebook)
        // The register pages' answers go with the Facebook sign-in, so the account gets the name
        // "Dan" and type "d".
        waitFor("third_info_login") { UserService.user?.realname == "Dan" }
        assertEquals("d", UserService.user!!.type)
        assertTrue(UserService.isThirdUserLogin)
        welcomedOnTheTabs(register)
    }
}
