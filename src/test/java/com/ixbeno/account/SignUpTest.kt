/*
 * Walks a new member from the app's first screen through login, gender choice, profile pages and
 * the register form, and checks that a malformed email is refused before sign-up succeeds. It then
 * signs out and signs back in through the login popup. The @Before step clears UserService.user
 * and RegisterManager, which are shared static state, so that MainActivity starts signed out. Each
 * later step polls UserService.user or the screen rather than assuming that a request has
 * finished.
 */
package com.ixbeno.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.ui.register.RegisterActivity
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
 * The register job: from the app's start a new user signs up through the register
 * screens against the backend replacement and is welcomed on the tabs, in review; signs in again, and a
 * wrong password shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @Before
    fun signedOut() {
        // Evaluated only for its side effect; the value is unused.
        TestBackend.server
        UserService.user = null
        RegisterManager.reset()
    }

    @Test
    fun signUpThroughTheRegisterScreensThenSignInAgain() {
        // nanoTime gives each run a new address, so the sign-up does not reuse an address an
        // earlier run registered.
        val email = "new${System.nanoTime()}@example.com"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val login = next(main, LoginActivity::class.java)

        login.click(R.id.baby)
        val gender = next(login, SelectGenderActivity::class.java)
        chooseChips(gender, "Straight")
        assertTrue(gender.view<TextView>(R.id.next).isEnabled)
        gender.click(R.id.next)

        val info = next(gender, RegisterInputInfoActivity::class.java)
        fillProfilePages(info, "Anna")
        val register = next(info, RegisterActivity::class.java)
        register.type(R.id.email, "not-an-email")
        register.type(R.id.password, "secret1")
        register.click(R.id.next)
        register.waitForMessage("The email format is incorrect")
        // Only the email is replaced; the password typed before stays in its field.
        register.type(R.id.email, email)
        register.click(R.id.next)
        waitFor("signed up") { UserService.user != null }
        assertEquals(email, UserService.user!!.email)
        assertEquals("Anna", UserService.user!!.realname)
        welcomedOnTheTabs(register)

        // Signed out, the same email and password sign in again; a wrong password shows the server's message.
        UserService.logout()
        val again = next(Robolectric.buildActivity(MainActivity::class.java).setup().get(), LoginActivity::class.java)
        again.click(R.id.loginIn)
        // runCatching turns an exception from latestPopup into false, so polling continues until a
        // popup is showing.
        waitFor("login popup") { runCatching { latestPopup().isShowing }.getOrDefault(false) }
        val pop = latestPopup().contentView
        pop.findViewById<EditText>(R.id.email).setText(email)
        pop.findViewById<EditText>(R.id.password).setText("wrong-one")
        pop.findViewById<View>(R.id.next).performClick()
        again.waitForMessage("The email or password is incorrect.")
        // The same popup is reused: the email stays and only the password changes.
        pop.findViewById<EditText>(R.id.password).setText("secret1")
        pop.findViewById<View>(R.id.next).performClick()
        waitFor("signed in") { UserService.user?.email == email }
        // After sign-in, the login screen is expected to have started MainActivity.
        assertEquals(MainActivity::class.java.name, startedBy(again))
    }
}
