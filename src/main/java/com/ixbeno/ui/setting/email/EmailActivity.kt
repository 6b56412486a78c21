/*
 * Shows the signed-in user's email and whether it is verified, and offers buttons to change it, to
 * send a verification code, and to open another email screen. initBinding wires the button clicks
 * and listens for ChangeEmail events. initView styles the views and calls refreshState once.
 * onActivityResult calls refreshState again after the verify screen returns OK. Sending a code
 * also runs a 60-second countdown on the send button, and every subscription is added to
 * disposables.
 */
package com.ixbeno.ui.setting.email

import android.graphics.PorterDuff
import com.adgvcxz.addTo
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.color
import com.torririx.base.util.extensions.drawable
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.observe
import com.torririx.base.util.extensions.post
import com.torririx.base.util.extensions.string
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.SendVerifyCode
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.ChangeEmail
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.toApiMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.ac_email.*
import org.jetbrains.anko.startActivity
import top.defaults.drawabletoolbox.DrawableBuilder
import com.jakewharton.rxbinding3.view.clicks

class EmailActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {
    override val layoutId: Int = R.layout.ac_email

    override val viewModel: BaseViewModel = BaseViewModel()

    override fun initBinding() {
        viewModel.bindModel(disposables) {
            bindViews({ it.clicks() }, ac_email_change_email to {
                startActivity<ChangeEmailActivity>()
            },ac_mail_send_verification_email to {
                // With no user loaded, the email is an empty string and the request is still sent.
                val email = UserService.getUser()?.email ?: ""

                // The request shows a loading indicator and posts any error as a message. On
                // success it posts a success message, opens the verify screen under VERIFY_CODE,
                // and then switches to the countdown.
                val disposable = SendVerifyCode(email, "0").checkUserRequest()
                        .loading()
                        .handleErrors { ErrorMessage(toApiMessage()).post() }
                        .flatMap {
                            // Counts down the seconds before another email can be requested
                            SuccessMessage(R.string.check_your_email_to_verify.string).post()
                            // The mailed code is typed in VerifyEmailActivity's new-account mode (it
                            // checks a code of type "0", the type sent here).
                            startActivityForResult(Intent(this@EmailActivity, VerifyEmailActivity::class.java)
                                    .putExtra("data", VerifyEmailActivity.newAccountMode), VERIFY_CODE)
                            // This emits 0 to 59, one value per second, starting at once; the map
                            // turns them into 60 down to 1. After 5 seconds, for example, the
                            // label ends in "(55)". The stream completes after the sixtieth value.
                            Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS).map { 60 - it }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            // This runs once, when the countdown completes, when an error ends the
                            // chain, or when the subscription is disposed, and it restores the
                            // button to its usable state.
                            ac_mail_send_verification_email.isEnabled = true
                            ac_mail_send_verification_email.setText(R.string.send_verification_email)

                        }
                        .subscribe {
                            // The button is disabled on every tick, so no second request can start
                            // while the countdown runs.
                            ac_mail_send_verification_email.isEnabled = false
                            ac_mail_send_verification_email.text = "${R.string.send_verification_email.string}($it)"
                        }
                // Adding the subscription to disposables ties both the request and the countdown
                // to the activity's disposables.
                disposable.addTo(disposables)
            },sendEmail to {
                startActivity<SendEmailActivity>()
            })
        }

        // Any ChangeEmail event re-renders the screen. The switch to the main thread comes first
        // because refreshState touches views.
        ChangeEmail::class.java.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this@EmailActivity.refreshState() }.addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code was accepted: the email now shows as verified.
        if (requestCode == VERIFY_CODE && resultCode == RESULT_OK) refreshState()
    }

    private companion object {
        /**
         * onActivityResult matches this request code to recognise the result from the verify
         * screen.
         */
        const val VERIFY_CODE = 1
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        toolbar.navigationIcon = R.mipmap.ic_editprofile_back.drawable
        supportActionBar?.title = R.string.email_first_up.string

        // This gives the send button a rounded background filled with c101.
        val builder = DrawableBuilder()
        builder.rounded()
        builder.solidColor(R.color.c101.color)
        ac_mail_send_verification_email.background = builder.build()

        // The sendEmail icon is tinted with the same c101 color.
        sendEmail.setColorFilter(R.color.c101.color, PorterDuff.Mode.SRC_IN)

        this.refreshState()

        // These two views are hidden only here, at creation. refreshState never touches them, so a
        // later verification leaves them as they are.
        if (UserService.isEmailCertified()){
            sendEmail.visibility = View.GONE
            sendEmailDescription.visibility = View.GONE
        }
    }

    // Shows whether the current user's email is verified, and the email itself
    private fun refreshState() {
        // Because && binds tighter than ||, the prompt shows when there is no user, or when the
        // user is neither a third-party login nor certified. A third-party login with an
        // uncertified email therefore takes the verified branch.
        if (UserService.user == null || !UserService.isThirdUserLogin && !UserService.isEmailCertified) {
            ac_mail_send_verification_email.visibility = View.VISIBLE
            ac_email_verify_email.setImageResource(R.mipmap.ic_failed_email_big)
            ac_email_verify_text.setText(R.string.verify_your_email_to_enjoy_more)
        } else {
            ac_mail_send_verification_email.visibility = View.GONE
            ac_email_verify_email.setImageResource(R.mipmap.ic_verified_email_big)
            ac_email_verify_text.setText(R.string.your_email_has_been_verified)
        }

        val email = UserService.getUser()?.email ?: ""
        // With no user, this clears the field to an empty string.
        ac_email_email.text = "$email"
    }
}
