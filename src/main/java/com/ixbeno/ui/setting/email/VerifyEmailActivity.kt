/*
 * Drives the screen where a user enters an emailed verification code, in one of five modes read
 * from the "data" intent extra. initView picks the address to show: the cached user email, else
 * the "data1" string extra, or in change-email mode the new address from a ChangeEmailSendCode
 * parcel. It masks that address into the description and wires the send and submit buttons. Send
 * requests a code and, on success, runs a 60-second countdown that locks the button. Submit checks
 * the code and, by mode, updates the cached user, posts events, opens ResetPasswordActivity or
 * returns RESULT_OK, then finishes; Rx chains go to the activity's disposables, while the
 * countdown runs in lifecycleScope.
 */
package com.ixbeno.ui.setting.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.adgvcxz.addTo
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.ChangeEmailSendCode
import com.ixbeno.content.request.CheckVerifyCode
import com.ixbeno.content.request.ConfirmChangeEmail
import com.ixbeno.content.request.SendVerifyCode
import com.ixbeno.network.ApiThrowable
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.setting.account.ResetPasswordActivity
import com.ixbeno.utils.ChangeEmail
import com.ixbeno.utils.EmailCodeVerifiedEvent
import com.ixbeno.utils.ex.loading

import kotlinx.android.synthetic.main.ac_verify_email.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.jetbrains.anko.email
import timber.log.Timber

class VerifyEmailActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    /**
     * Mode values are plain ints compared against flag. Only the accessors below expose them, and
     * activate-account (2) has none here, so it is matched only inside this class.
     */
    companion object Mode {
        private val MODE_DEFAULT = 0
        private val MODE_NEW_ACCOUNT = 1
        private val MODE_ACTIVATE_ACCOUNT = 2
        private val MODE_VERIFY_ONLY = 3
        private val MODE_CHANGE_EMAIL = 4

        val changeEmailMode
            get() = MODE_CHANGE_EMAIL
        val verifyOnlyMode
            get() = MODE_VERIFY_ONLY
        val defaultMode
            get() = MODE_DEFAULT
        val newAccountMode
            get() = MODE_NEW_ACCOUNT

        // The names the forgot-password links use: a signed-in user's reset (default mode) and
        // the reset of a typed address (verify-only mode).
        val modes get() = this
        /**
         * Each helper returns one of the constants above: getModeValue and modeForgotPassword give
         * default (0), changeEmail gives 4 and verifyMode gives 3.
         */
        fun getModeValue() = defaultMode
        fun changeEmail() = changeEmailMode
        val modeForgotPassword get() = defaultMode
        fun verifyMode() = verifyOnlyMode
    }

    /**
     * Set only in initView's change-email branch. The send and submit handlers read it only when
     * flag is change-email mode, since reading a lateinit before it is set throws.
     */
    lateinit var mChangeEmailSendCode: ChangeEmailSendCode

    /**
     * Read once from the "data" extra; a missing extra means new-account mode (1).
     */
    val flag by lazy {
        intent.getIntExtra("data", newAccountMode)
    }

    /**
     * Assigned in initView before any read, because maskedEmail and both request paths depend on
     * it.
     */
    private lateinit var email: String

    override val layoutId = R.layout.ac_verify_email

    override val viewModel: BaseViewModel = BaseViewModel()

    // Shows the address with most of the part before "@" replaced by "*"
    private val maskedEmail: String
        get() {
            return if (email.isEmpty()) {
                getString(R.string.unknown)
            } else {
                val part1 = email.substring(0, email.lastIndexOf("@"))
                if (!TextUtils.isEmpty(part1)) {
                    val part2 = email.substring(email.lastIndexOf("@"))
                    var part1mask = ""
                    // A local part of four or fewer characters is fully starred, so abc becomes
                    // *** followed by @ and the domain. Longer ones keep the first and last
                    // characters: abcdefg (7) gets 5 stars (length minus 2), then the substring
                    // from one before @ restores g, giving a*****g, @ and the domain.
                    when {
                        part1.length <= 4 -> {
                            for (i in 0 until part1.length) {
                                part1mask += "*"
                            }
                            part1mask + part2
                        }
                        else -> {
                            for (i in 0 until part1.length - 2) {
                                part1mask += "*"
                            }
                            part1.substring(0, 1) + part1mask + email.substring(email.lastIndexOf("@") - 1)
                        }
                    }
                } else {
                    getString(R.string.unknown)
                }
            }
        }

    /**
     * Each value from 59 down to 0 is shown for one second, so the button stays disabled for about
     * 60 seconds. At 0 the label returns to plain send and the button re-enables. The flow is
     * cancelled with lifecycleScope when the activity is destroyed.
     */
    private fun countDown() {
        send.isEnabled = false
        (59 downTo 0).asFlow().onEach {
            send.text = ResourceUtils.getString(R.string.resend) + "(" + it + ")"
            if (it == 0) {
                send.text = ResourceUtils.getString(R.string.send)
                send.isEnabled = true
            }
            delay(1000)
        }.launchIn(lifecycleScope)
    }

    /**
     * Alternate description text. The +2 offset skips ": " so the span covers exactly the masked
     * address, assuming the string resource places it right after a colon and a space.
     */
    private fun showDescription() {
        val descriptionString = getString(R.string.verify_email_description2, maskedEmail)

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.c1))
        SpannableString(descriptionString).apply {
            setSpan(colorSpan, descriptionString.indexOf(":") + 2, descriptionString.indexOf(":") + maskedEmail.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            description.text = this
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(ResourceUtils.getString(R.string.verify_email))

        Timber.d("${UserService.instance.user?.email}     ${intent.getStringExtra("data1")}")
        // The cached account address wins over the "data1" extra. An empty result makes
        // maskedEmail show the unknown string.
        email = UserService.instance.user?.email ?: intent.getStringExtra("data1") ?: ""
        // Default and verify-only modes wait for the user to press send. Every other mode locks
        // the send button for the countdown at once.
        if (flag != defaultMode && flag != verifyOnlyMode) {
            countDown()
        }

        // Base description, colored from just after the colon. New-account mode keeps this text,
        // while the branches below replace it.
        val descriptionString = getString(R.string.verify_email_description, maskedEmail)

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.c1))
        SpannableString(descriptionString).apply {
            setSpan(colorSpan, descriptionString.indexOf(":") + 1, descriptionString.indexOf(":") + maskedEmail.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            description.text = this
        }

        // Submit stays off until text is typed, except that verify-only mode enables it at once.
        submit.isEnabled = false

        if (flag != newAccountMode) {
            when (flag) {
                defaultMode -> {
                    showDescription()
                }
                MODE_ACTIVATE_ACCOUNT -> {
                    supportActionBar?.setTitle(ResourceUtils.getString(R.string.activate_account))

                    showDescription()
                }
                MODE_VERIFY_ONLY -> {
                    submit.isEnabled = true

                    showDescription()
                }
                MODE_CHANGE_EMAIL -> {
                    supportActionBar?.setTitle(ResourceUtils.getString(R.string.change_email))
                    // In this mode "data1" holds a ChangeEmailSendCode parcel, and the masked
                    // address becomes the new email rather than the current one.
                    mChangeEmailSendCode = intent.getParcelableExtra("data1")
                    email = mChangeEmailSendCode.new_email

                    val descriptionString = getString(R.string.verify_email_description, maskedEmail)

                    val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.c1))
                    SpannableString(descriptionString).apply {
                        setSpan(colorSpan, descriptionString.indexOf(":") + 1, descriptionString.indexOf(":") + maskedEmail.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        description.text = this
                    }
                }
            }
        }

        captcha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                submit.isEnabled = !(s.isNullOrEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        supportEmail.setOnClickListener {
            email("support@helpdesk.example")
        }

        send.setOnClickListener {
            // Change-email mode re-sends through the stored request. The countdown starts only on
            // success, so a failure leaves send enabled.
            if (flag == changeEmailMode) {
                mChangeEmailSendCode
                    .request()
                    .loading()
                    .handleErrors {
                        if (it is ApiThrowable) {
                            Timber.d("${it.code}     ${it.message}")
                            // Only these two API codes post an ErrorMessage here: 50002 with a
                            // local string, and 50062 with the server's message, or an empty
                            // string if that is null.
                            when (it.code) {
                                "50002" -> {
                                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.err_50002)))
                                }
                                "50062" -> EventBus.post(ErrorMessage(it.message ?: ""))
                            }
                        }
                    }
                    .subscribe {
                        countDown()
                    }.addTo(disposables)
            } else {
                // "1" for the default and verify-only modes, "0" otherwise
                val type = if (flag == defaultMode || flag == verifyOnlyMode) "1" else "0"

                SendVerifyCode(email, type)
                    .request(true)
                    .loading()
                    .handleErrors()
                    .subscribe {
                        countDown()
                    }
                    .addTo(disposables)
            }
        }

        submit.setOnClickListener {
            // The empty check repeats the watcher's rule for verify-only mode, where submit is
            // enabled without any text.
            val captchaString = captcha.text.toString()
            if (captchaString.isEmpty()) {
                EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_input_captcha)))

                return@setOnClickListener
            }
            if (flag == changeEmailMode) {
                ConfirmChangeEmail(mChangeEmailSendCode.original_email, mChangeEmailSendCode.original_password, mChangeEmailSendCode.new_email, captchaString)
                    .request(true)
                    .loading()
                    .subscribe {
                        // On confirmation the cached user gets the new address and
                        // is_certified_email "1" before ChangeEmail is posted, so listeners
                        // reading UserService see the updated data.
                        UserService.instance.user = UserService.instance.user?.copy(email = mChangeEmailSendCode.new_email, is_certified_email = "1")
                        EventBus.post(ChangeEmail(mChangeEmailSendCode.new_email))

                        finish()
                    }
                    .addTo(disposables)
            } else {
                val type = if (flag == defaultMode || flag == verifyOnlyMode) "1" else "0"

                CheckVerifyCode(email, type, captchaString)
                    .request(true)
                    .loading()
                    .subscribe {
                        // Any successful check marks the cached email certified; a null user stays
                        // null.
                        UserService.instance.user = UserService.instance.user?.copy(is_certified_email = "1")

                        // Activate-account mode matches no branch and only finishes.
                        when (flag) {
                            defaultMode -> {
                                val intent = Intent(this, ResetPasswordActivity::class.java)
                                intent.putExtra("data", ResetPasswordActivity.codeMode)
                                intent.putExtra(ResetPasswordActivity.codeKey, captchaString)
                                intent.putExtra(ResetPasswordActivity.emailKey, email)
                                // If ResetPasswordActivity is already in the task, CLEAR_TOP drops
                                // the activities above it rather than stacking another copy.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)
                                EventBus.post(EmailCodeVerifiedEvent)
                            }
                            verifyOnlyMode -> {
                                // With no address, the reset screen opens in noCodeMode and
                                // EmailCodeVerifiedEvent is not posted.
                                if (email.isEmpty()) {
                                    val intent = Intent(this, ResetPasswordActivity::class.java)
                                    intent.putExtra("data", ResetPasswordActivity.noCodeMode)
                                    intent.putExtra(ResetPasswordActivity.codeKey, captchaString)
                                    intent.putExtra(ResetPasswordActivity.emailKey, email)
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(this, ResetPasswordActivity::class.java)
                                    intent.putExtra("data", ResetPasswordActivity.codeMode)
                                    intent.putExtra(ResetPasswordActivity.codeKey, captchaString)
                                    intent.putExtra(ResetPasswordActivity.emailKey, email)
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    startActivity(intent)
                                    EventBus.post(EmailCodeVerifiedEvent)
                                }
                            }
                            newAccountMode -> {
                                // The caller gets RESULT_OK with no data.
                                setResult(Activity.RESULT_OK)
                                EventBus.post(EmailCodeVerifiedEvent)
                            }
                        }

                        // Runs for every mode after a successful check, including modes with no
                        // branch above.
                        finish()
                    }
                    .addTo(disposables)
            }
        }
    }
}
