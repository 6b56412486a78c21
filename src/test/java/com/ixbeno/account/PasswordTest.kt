/*
 * Exercises password flows against the backend. The first is forgot-password, from the sign-in
 * popup through email entry, the mailed code and the reset screen. The second opens the reset
 * screen directly with a code and is signed in by it. The third changes the password from My
 * account. The last confirms that the server's refusals of wrong passwords and codes show on the
 * screen that sent them. signsIn confirms each new password with a sign-in request made directly,
 * bypassing the UI.
 */
package com.ixbeno.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.content.LoginModel
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.signUp
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.register.InputEmailActivity
import com.ixbeno.ui.register.LoginActivity
import com.ixbeno.ui.setting.account.DeleteAccountActivity
import com.ixbeno.ui.setting.account.MyAccountActivity
import com.ixbeno.ui.setting.account.ResetPasswordActivity
import com.ixbeno.ui.setting.email.ChangeEmailActivity
import com.ixbeno.ui.setting.email.EmailActivity
import com.ixbeno.ui.setting.email.VerifyEmailActivity
import com.ixbeno.ui.setting.notifications.EmailSubscribeActivity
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

/** Forgot password (an emailed code) from the sign-in popup, changing the password from Settings, and refused passwords and codes. */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {

    @Before
    fun backend() {
        // Referenced only so the backend is initialized before anything signs up.
        TestBackend.server
        // Clears any user left signed in by an earlier test.
        UserService.user = null
    }

    @Test
    fun forgotPasswordResetsItWithTheEmailedCode() {
        val user = signUp(password = "secret1")
        // Sign-up leaves the user signed in; logging out lets the main screen forward to login.
        UserService.logout()
        val login = next(Robolectric.buildActivity(MainActivity::class.java).setup().get(), LoginActivity::class.java)
        login.click(R.id.loginIn)
        // runCatching because latestPopup may throw until a popup exists.
        waitFor("login popup") { runCatching { latestPopup().isShowing }.getOrDefault(false) }
        latestPopup().contentView.findViewById<View>(R.id.forgot).performClick()
        val input = next(login, InputEmailActivity::class.java)
        // "nobody" has no "@", so the format check refuses it locally.
        input.type(R.id.ac_input_email_email, "nobody")
        input.click(R.id.ac_input_email_submit)
        input.waitForMessage("The email format is incorrect")
        input.type(R.id.ac_input_email_email, user.email!!)
        input.click(R.id.ac_input_email_submit)

        val verify = next(input, VerifyEmailActivity::class.java)
        // The code is mailed only on request; the test waits until the backend has recorded one.
        verify.click(R.id.send)
        waitFor("code mailed") { TestBackend.server.lastCode(user.email!!) != null }
        verify.type(R.id.captcha, TestBackend.server.lastCode(user.email!!)!!)
        verify.click(R.id.submit)
        // The reset screen starts only after the server accepts the code.
        waitFor("code checked") { shadowOf(verify).peekNextStartedActivity() != null }
        val reset = next(verify, ResetPasswordActivity::class.java)
        // "abc" is 3 characters, below the 6-to-16 rule, so it is refused before any request.
        reset.type(R.id.newPassword, "abc")
        reset.type(R.id.repeatPassword, "abc")
        reset.click(R.id.submit)
        reset.waitForMessage("The password must have 6 to 16 characters")
        reset.type(R.id.newPassword, "newpass1")
        reset.type(R.id.repeatPassword, "newpass1")
        reset.click(R.id.submit)
        // A successful reset closes the reset screen and the email-entry screen under it.
        waitFor("reset") { reset.isFinishing }
        waitFor("input closed") { input.isFinishing }
        // The old password is not checked; a direct sign-in with the new one must succeed.
        assertTrue(signsIn(user.email!!, "newpass1"))
    }

    /** The reset in the mode the verify step opens it in when it has no address of its own (noCodeMode): no current password is asked, and the user is signed in. */
    @Test
    fun resetOpenedFromTheVerifyStepNeedsNoCurrentPassword() {
        val user = signUp(password = "secret1")
        UserService.logout()
        // The address goes in "data1", and send mails the code to it.
        val verify = Robolectric.buildActivity(VerifyEmailActivity::class.java, Intent()
                .putExtra("data", VerifyEmailActivity.verifyOnlyMode).putExtra("data1", user.email)).setup().get()
        verify.click(R.id.send)
        waitFor("code mailed") { TestBackend.server.lastCode(user.email!!) != null }
        // Built directly with the mailed code and the address, as the verify step would pass them.
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, Intent(verify, ResetPasswordActivity::class.java)
                .putExtra("data", ResetPasswordActivity.noCodeMode)
                .putExtra(ResetPasswordActivity.codeKey, TestBackend.server.lastCode(user.email!!))
                .putExtra(ResetPasswordActivity.emailKey, user.email)).setup().get()
        reset.type(R.id.newPassword, "newpass1")
        reset.type(R.id.repeatPassword, "newpass1")
        reset.click(R.id.submit)
        // Success starts the main screen with the user signed in.
        waitFor("signed in") { shadowOf(reset).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals(user.email, UserService.user?.email)
        assertTrue(signsIn(user.email!!, "newpass1"))
    }

    @Test
    fun changePasswordFromMyAccount() {
        val user = signUp(password = "secret1")
        val settings = openSettings()
        settings.click(R.id.ac_setting_my_count)
        val account = next(settings, MyAccountActivity::class.java)
        account.click(R.id.resetPassword)
        val change = next(account, ResetPasswordActivity::class.java)
        change.type(R.id.currentPassword, "secret1")
        change.type(R.id.newPassword, "changed1")
        // The repeat differs from the new password, so the screen refuses it locally.
        change.type(R.id.repeatPassword, "changed2")
        change.click(R.id.submit)
        change.waitForMessage(change.getString(R.string.password_should_be_comparative))
        // Only the repeat is corrected; the other fields keep their text.
        change.type(R.id.repeatPassword, "changed1")
        change.click(R.id.submit)
        // A successful change closes the screen.
        waitFor("changed") { change.isFinishing }
        assertTrue(signsIn(user.email!!, "changed1"))
    }

    /** A wrong password or code is refused by the server, and its message shows on the screen that sent it. */
    @Test
    fun refusedPasswordsAndCodesShowTheServersMessage() {
        signUp(password = "secret1")
        val settings = openSettings()
        settings.click(R.id.ac_setting_my_count)
        val account = next(settings, MyAccountActivity::class.java)
        account.click(R.id.deleteAccount)
        val delete = next(account, DeleteAccountActivity::class.java)
        // "wrong11" has 7 characters, inside the 6-to-16 rule, so it reaches the server and only
        // the server refuses it.
        delete.type(R.id.password, "wrong11")
        delete.click(R.id.submit)
        delete.waitForMessage("The password is incorrect.")
        // My account is still open under the delete screen, so its reset button can be tapped
        // again.
        account.click(R.id.resetPassword)
        val change = next(account, ResetPasswordActivity::class.java)
        change.type(R.id.currentPassword, "wrong11")
        change.type(R.id.newPassword, "changed1")
        change.type(R.id.repeatPassword, "changed1")
        change.click(R.id.submit)
        change.waitForMessage("The old password is incorrect.")

        // Settings also stays open, so the email screens can be reached from it.
        settings.click(R.id.ac_setting_email)
        val subscribe = next(settings, EmailSubscribeActivity::class.java)
        subscribe.click(R.id.ac_setting_email)
        val email = next(subscribe, EmailActivity::class.java)
        email.click(R.id.ac_email_change_email)
        val changeEmail = next(email, ChangeEmailActivity::class.java)
        // A unique, well-formed address, so the only thing left to refuse is the password.
        changeEmail.type(R.id.newEmail, "moved${System.nanoTime()}@example.com")
        changeEmail.type(R.id.originPassword, "wrong11")
        changeEmail.click(R.id.submit)
        changeEmail.waitForMessage("The email or password is incorrect.")
        // The verification button mails a code and opens the verify screen.
        email.click(R.id.ac_mail_send_verification_email)
        waitFor("code mailed") { shadowOf(email).peekNextStartedActivity() != null }
        val verify = next(email, VerifyEmailActivity::class.java)
        // A code the backend never mailed.
        verify.type(R.id.captcha, "0000000")
        verify.click(R.id.submit)
        verify.waitForMessage("The verification code is incorrect or has expired.")
    }

    /**
     * Signs in with a request sent directly, not through any screen. An error, or completion
     * without a user, counts as a failure. The result is true only if a user came back.
     */
    private fun signsIn(email: String, password: String): Boolean {
        var user: User? = null
        var failed = false
        BaseRequest(LoginModel(email, password)).request().subscribe({ user = it }, { failed = true }, { failed = true })
        waitFor("sign-in") { user != null || failed }
        return user != null
    }
}
