/*
 * Covers Settings, then Email: the shown address and verification status, verification with the
 * mailed code, the send-by-mail screen with its copyable code, and changing the address. openEmail
 * reaches the email screen through the subscription screen. Codes are read back from the backend
 * with lastCode, so no real mail is involved.
 */
package com.ixbeno.account

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.signUp
import com.ixbeno.ui.setting.email.ChangeEmailActivity
import com.ixbeno.ui.setting.email.EmailActivity
import com.ixbeno.ui.setting.email.SendEmailActivity
import com.ixbeno.ui.setting.email.VerifyEmailActivity
import com.ixbeno.ui.setting.notifications.EmailSubscribeActivity
import com.ixbeno.waitFor
import com.sudy.les.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings > Email: the email's status, verifying it with the mailed code or by mail, and changing it. */
@RunWith(RobolectricTestRunner::class)
class EmailTest {

    @Before
    fun backend() {
        TestBackend.server
        UserService.user = null
    }

    /**
     * The email row on Settings opens the subscription screen, whose row with the same id opens
     * the email screen itself.
     */
    private fun openEmail(): EmailActivity {
        val settings = openSettings()
        settings.click(R.id.ac_setting_email)
        val email = next(settings, EmailSubscribeActivity::class.java)
        email.click(R.id.ac_setting_email)
        return next(email, EmailActivity::class.java)
    }

    @Test
    fun verifyTheEmailWithTheMailedCode() {
        val user = signUp()
        val email = openEmail()
        assertEquals(user.email, email.view<TextView>(R.id.ac_email_email).text.toString())
        // A freshly signed-up account starts unverified.
        assertEquals(email.getString(R.string.verify_your_email_to_enjoy_more), email.view<TextView>(R.id.ac_email_verify_text).text.toString())
        email.click(R.id.ac_mail_send_verification_email)
        // Verification is started for a result, so its intent is kept to build the screen and to
        // deliver the result back.
        lateinit var started: org.robolectric.shadows.ShadowActivity.IntentForResult
        waitFor("code mailed") {
            // generateSequence drains the started-for-result intents and stops at null. When none
            // has started yet, firstOrNull gives null and waitFor tries again. Intents drained
            // before the match are consumed.
            generateSequence { shadowOf(email).nextStartedActivityForResult }
                    .firstOrNull { it.intent.component?.className == VerifyEmailActivity::class.java.name }?.also { started = it } != null
        }
        val verify = org.robolectric.Robolectric.buildActivity(VerifyEmailActivity::class.java, started.intent).setup().get()
        // Submit stays disabled until a code is typed.
        assertTrue(!verify.view<TextView>(R.id.submit).isEnabled)
        // The backend keeps the last code it mailed to each address.
        verify.type(R.id.captcha, TestBackend.server.lastCode(user.email)!!)
        verify.click(R.id.submit)
        waitFor("code checked") { verify.isFinishing }
        // The result is handed back to the email screen by hand, so its status text updates.
        shadowOf(email).receiveResult(started.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        assertEquals(email.getString(R.string.your_email_has_been_verified), email.view<TextView>(R.id.ac_email_verify_text).text.toString())
        // The server's state agrees: "1" means certified.
        assertEquals("1", stateInfo().is_certified_email)
    }

    @Test
    fun verifyByMailShowsTheCodeToSend() {
        signUp()
        val email = openEmail()
        email.click(R.id.sendEmail)
        val send = next(email, SendEmailActivity::class.java)
        // The code arrives asynchronously, so the test waits for the field to fill.
        waitFor("code") { send.view<TextView>(R.id.code).text.isNotEmpty() }
        val code = send.view<TextView>(R.id.code).text.toString()
        assertTrue(send.view<TextView>(R.id.support).text.contains("@"))
        send.click(R.id.copyCode)
        val clip = send.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text wraps the code in three asterisks on each side; a code "AB12" copies as
        // "***AB12***".
        assertEquals("***$code***", clip.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun changeTheEmail() {
        val user = signUp(password = "secret1")
        val email = openEmail()
        email.click(R.id.ac_email_change_email)
        val change = next(email, ChangeEmailActivity::class.java)
        // nanoTime keeps the address unique, so it cannot clash with one the shared backend
        // already has.
        val newEmail = "moved${System.nanoTime()}@example.com"
        // A malformed address is refused before any request; the password typed here stays for the
        // second submit.
        change.type(R.id.newEmail, "moved.example.com")
        change.type(R.id.originPassword, "secret1")
        change.click(R.id.submit)
        change.waitForMessage("The email format is incorrect")
        change.type(R.id.newEmail, newEmail)
        change.click(R.id.submit)
        // The verify screen starts only once the server has mailed a code to the new address.
        waitFor("code sent") { shadowOf(change).peekNextStartedActivity() != null }
        val verify = next(change, VerifyEmailActivity::class.java)
        verify.type(R.id.captcha, TestBackend.server.lastCode(newEmail)!!)
        verify.click(R.id.submit)
        // A good code closes both the verify screen and the change screen.
        waitFor("changed") { verify.isFinishing && change.isFinishing }
        assertEquals(newEmail, UserService.user!!.email)
        waitFor("status shown") { email.view<TextView>(R.id.ac_email_email).text.toString() == newEmail }
        // The backend now maps the new address to the same account.
        assertEquals(user.user_id, TestBackend.server.userId(newEmail))
    }
}
