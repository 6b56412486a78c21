/*
 * Walks the whole deactivation path and then the sign-in that reactivates the account. Settings
 * leads to My account, then the delete screen, which checks the password, then the deactivate
 * screen, which needs a reason. Each screen first has its empty-input refusal checked, then gets
 * valid input. After the logout, a fresh app start reaches login. A malformed email is refused
 * there, and the real one brings up the reactivation dialog.
 */
package com.ixbeno.account

import android.view.View
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.ui.setting.account.DeactivateAccountActivity
import com.ixbeno.ui.setting.account.DeleteAccountActivity
import com.ixbeno.ui.setting.account.MyAccountActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Deactivating the account from Settings, and signing in again, which offers to reactivate it (50049). */
@RunWith(RobolectricTestRunner::class)
class DeactivateTest {

    @Before
    fun backend() {
        TestBackend.server
        UserService.user = null
    }

    @Test
    fun deactivateThenReactivateOnSignIn() {
        val user = signUp(password = "secret1")
        val settings = openSettings()
        settings.click(R.id.ac_setting_my_count)
        val account = next(settings, MyAccountActivity::class.java)
        account.click(R.id.deleteAccount)
        val delete = next(account, DeleteAccountActivity::class.java)
        delete.click(R.id.submit)
        // Submitting with no password is refused locally before any request.
        delete.waitForMessage("Please enter the password")
        delete.type(R.id.password, "secret1")
        delete.click(R.id.submit)
        // The next screen starts only after the server accepts the password, so the test waits for
        // it.
        waitFor("password checked") { shadowOf(delete).peekNextStartedActivity() != null }
        val deactivate = next(delete, DeactivateAccountActivity::class.java)
        deactivate.click(R.id.submit)
        // Submitting with no reason chosen is refused with this message.
        deactivate.waitForMessage("Please tell us why you leave")
        deactivate.click(R.id.layout2)
        deactivate.type(R.id.feedback, "Taking a break")
        deactivate.click(R.id.submit)
        deactivate.waitForMessage("Your account is deactivated")
        // Moves the main looper clock 1.1 s ahead so that work the screen delays after its message
        // runs. Without this the logout below never happens.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        waitFor("logged out") { UserService.user == null }
        // After deactivation the screen sends the user to login.
        assertEquals(LoginActivity::class.java.name, startedBy(deactivate))

        // With no user signed in, a fresh main screen forwards to login.
        val login = next(Robolectric.buildActivity(MainActivity::class.java).setup().get(), LoginActivity::class.java)
        login.click(R.id.loginIn)
        // runCatching because latestPopup may throw before any popup exists; the wait simply
        // retries.
        waitFor("login popup") { runCatching { latestPopup().isShowing }.getOrDefault(false) }
        val pop = latestPopup().contentView
        // An address without "@" is refused by the popup's own format check.
        pop.findViewById<EditText>(R.id.email).setText("no-at-sign.example.com")
        pop.findViewById<EditText>(R.id.password).setText("secret1")
        pop.findViewById<View>(R.id.next).performClick()
        login.waitForMessage("The email format is incorrect")
        pop.findViewById<EditText>(R.id.email).setText(user.email)
        pop.findViewById<View>(R.id.next).performClick()
        // Signing in to the deactivated account raises a confirm dialog instead of signing in.
        waitFor("reactivate?") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The positive button reactivates the account, and the same user id comes back.
        waitFor("signed in") { UserService.user?.user_id == user.user_id }
        assertEquals(MainActivity::class.java.name, startedBy(login))
    }
}
