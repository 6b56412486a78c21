package com.ixbeno.account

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
import com.ixbeno.ui.setting.account.MyAccountActivity
import com.ixbeno.ui.setting.account.ResetPasswordActivity
import com.ixbeno.ui.setting.email.VerifyEmailActivity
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

/** Forgot password (an emailed code) from the sign-in popup, and changing the password from Settings. */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {

    @Before
    fun backend() {
        TestBackend.server
        UserService.user = null
    }

    @Test
    fun forgotPasswordResetsItWithTheEmailedCode() {
        val user = signUp(password = "secret1")
        UserService.logout()
        val login = next(Robolectric.buildActivity(MainActivity::class.java).setup().get(), LoginActivity::class.java)
        login.click(R.id.loginIn)
        waitFor("login popup") { runCatching { latestPopup().isShowing }.getOrDefault(false) }
        latestPopup().contentView.findViewById<View>(R.id.forgot).performClick()
        val input = next(login, InputEmailActivity::class.java)
        input.type(R.id.ac_input_email_email, "nobody")
        input.click(R.id.ac_input_email_submit)
        input.waitForMessage("The email format is incorrect")
        input.type(R.id.ac_input_email_email, user.email!!)
        input.click(R.id.ac_input_email_submit)

        val verify = next(input, VerifyEmailActivity::class.java)
        verify.click(R.id.send)
        waitFor("code mailed") { TestBackend.server.lastCode(user.email!!) != null }
        verify.type(R.id.captcha, TestBackend.server.lastCode(user.email!!)!!)
        verify.click(R.id.submit)
        waitFor("code checked") { shadowOf(verify).peekNextStartedActivity() != null }
        val reset = next(verify, ResetPasswordActivity::class.java)
        reset.type(R.id.newPassword, "abc")
        reset.type(R.id.repeatPassword, "abc")
        reset.click(R.id.submit)
        reset.waitForMessage("The password must have 6 to 16 characters")
        reset.type(R.id.newPassword, "newpass1")
        reset.type(R.id.repeatPassword, "newpass1")
        reset.click(R.id.submit)
        waitFor("reset") { reset.isFinishing }
        waitFor("input closed") { input.isFinishing }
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
        change.type(R.id.repeatPassword, "changed2")
        change.click(R.id.submit)
        change.waitForMessage(change.getString(R.string.password_should_be_comparative))
        change.type(R.id.repeatPassword, "changed1")
        change.click(R.id.submit)
        waitFor("changed") { change.isFinishing }
        assertTrue(signsIn(user.email!!, "changed1"))
    }

    private fun signsIn(email: String, password: String): Boolean {
        var user: User? = null
        var failed = false
        BaseRequest(LoginModel(email, password)).request().subscribe({ user = it }, { failed = true }, { failed = true })
        waitFor("sign-in") { user != null || failed }
        return user != null
    }
}
