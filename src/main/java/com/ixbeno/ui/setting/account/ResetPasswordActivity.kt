/*
 * Lets the user set a new password in one of three modes picked by the "data" extra: changing it
 * with the current password, resetting it with an emailed verification code, or resetting it and
 * then signing in. initView shows or hides the current-password field by mode, takes the email
 * from the signed-in user or from the intent, and wires the buttons. Submit checks the input on
 * the device before any request goes out. Each request subscription is added to disposables.
 */
package com.ixbeno.ui.setting.account

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.adgvcxz.addTo
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.postEvent
import com.torririx.base.util.extensions.resString
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.LoginModel
import com.ixbeno.content.request.ChangePassword
import com.ixbeno.content.request.ResetPassword
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.register.RegisterInputInfoActivity
import com.ixbeno.ui.setting.email.VerifyEmailActivity
import com.ixbeno.utils.DefaultObject
import com.ixbeno.utils.ex.loading

import kotlinx.android.synthetic.main.ac_reset_password.*

import org.jetbrains.anko.startActivity

class ResetPasswordActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    override val viewModel = BaseViewModel()
    override val layoutId = R.layout.ac_reset_password
    /**
     * Lazy, so the intent is read only when initView first uses it. If the extra is missing, the
     * mode is modeChange.
     */
    private val type by lazy { intent.getIntExtra("data", modeChange) }

    /**
     * Starts as the signed-in user's email, or empty when there is no user. The reset modes may
     * replace it from the intent.
     */
    private var email = UserService.instance.getUser()?.email.orEmpty()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(resString(R.string.reset_password))

        // This visibility is what the submit checks read to decide whether the current password is
        // required.
        currentPassword.visibility = if (type == modeChange) View.VISIBLE else View.GONE

        when (type) {
            modeChange -> {
                ac_reset_password_current_password_layout.visibility = View.VISIBLE
            }
            modeEmail -> {
                ac_reset_password_current_password_layout.visibility = View.GONE
                // modeEmail keeps the stored email unless the intent supplies a non-empty one.
                if (!intent.getStringExtra(EMAIL).isNullOrEmpty()) {
                    email = intent.getStringExtra(EMAIL)
                }
            }
            modeVerify -> {
                // modeVerify always takes the email from the intent.
                email = intent.getStringExtra(EMAIL)
                ac_reset_password_current_password_layout.visibility = View.GONE
            }
        }

        forgotPassword.setOnClickListener {
            startActivity<VerifyEmailActivity>("data" to VerifyEmailActivity.modeForgotPassword)
        }

        submit.setOnClickListener {

            val currentPasswordText = currentPassword.text.toString()
            val newPasswordText = newPassword.text.toString()
            val repeatPasswordText = repeatPassword.text.toString()

            // The current password is required only while the field itself is visible, which is
            // only modeChange, so reset flows submit without it.
            if ((currentPassword.visibility == View.VISIBLE && currentPasswordText.isEmpty()) || newPasswordText.isEmpty() || repeatPasswordText.isEmpty() ){
                postEvent(ErrorMessage(resString(R.string.please_input_password)))
                return@setOnClickListener
            }
            if (newPasswordText != repeatPasswordText) {
                postEvent(ErrorMessage(resString(R.string.password_should_be_comparative)))
                return@setOnClickListener
            }
            // The new password must be 6 to 25 characters, both ends included: 5 fails and 25
            // passes.
            val newPasswordLength = newPasswordText.length
            var newPasswordLengthValid = newPasswordLength in 6..25
            // In change mode the current password must also fit 6..25. A current password of 4
            // characters fails even when the new one has 8.
            if (currentPassword.visibility == View.VISIBLE) {
                val currentPasswordLength = currentPasswordText.length
                newPasswordLengthValid = (newPasswordLength in 6..25) && ((currentPasswordLength in 6..25))
            }
            if (!newPasswordLengthValid) {
                postEvent(ErrorMessage(resString(R.string.error_password_length)))
                return@setOnClickListener
            }

            if (type == modeChange) {
                // On success the new password is saved as the stored login password, so later
                // saved logins stay valid, and the screen closes.
                ChangePassword(currentPasswordText, newPasswordText).request(true).loading().subscribe {
                    postEvent(SuccessMessage(resString(R.string.success)))
                    UserService.instance.saveLoginPassword(newPasswordText)
                    finish()
                }.addTo(disposables)
            } else {
                // Both reset modes send the verification code that came in the intent along with
                // the email.
                val verifyCode = intent.getStringExtra(VERIFY_CODE)
                ResetPassword(email, verifyCode, newPasswordText).request().loading().subscribe {
                    if (type == modeEmail) {
                        postEvent(DefaultObject)
                        // The success message is posted 200 ms later, after the DefaultObject
                        // event, while finish() runs at once.
                        Handler().postDelayed({ postEvent(SuccessMessage(resString(R.string.success))) }, 200)
                        finish()
                    } else if (type == modeVerify) {
                        // In modeVerify the new password is used right away to log in, and the
                        // returned user becomes the current user.
                        LoginModel(email, newPasswordText).request().loading().handleErrors().subscribe {
                            UserService.instance.user = it
                            UserService.instance.saveLoginPassword(newPasswordText)
                            // Unverified users are sent on to enter their registration info.
                            // Everyone else goes to MainActivity.
                            if (UserService.instance.isUnverifiedUser()) {
                                val intent = Intent(this, RegisterInputInfoActivity::class.java)
                                startActivity(intent)
                            } else {
                                val intent = Intent(this, MainActivity::class.java)
                                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the
                                // task, the activities above it are closed.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)
                            }
                        }.addTo(disposables)
                    }
                }.addTo(disposables)
            }

        }
    }

    companion object {
        // Values of the "data" extra that select the screen's mode
        val modeChange = 0
        val modeEmail = 1
        val modeVerify = 2

        /**
         * Intent extra keys for the verification code and the email.
         */
        val VERIFY_CODE = "VERIFY_CODE"
        val EMAIL = "email"

        // The names VerifyEmailActivity sends these under: a reset by an emailed code, the reset
        // that signs in afterwards, and the two extra keys.
        val codeMode get() = modeEmail
        val noCodeMode get() = modeVerify
        val codeKey get() = VERIFY_CODE
        val emailKey get() = EMAIL
        /**
         * Returns the value of modeChange, which is 0. It changes no state.
         */
        fun setModeChange() = modeChange
    }
}
