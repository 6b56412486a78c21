/*
 * Lets the signed-in user ask for an email change. It shows the current email and checks the new
 * email and password on submit, posting an ErrorMessage for the first check that fails. If every
 * check passes, it sends a ChangeEmailSendCode request, and on success opens VerifyEmailActivity
 * in change-email mode with that request. A ChangeEmail event on the EventBus closes the screen,
 * and all subscriptions go into disposables.
 */
package com.ixbeno.ui.setting.email

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.isValidEmail
import com.adgvcxz.addTo
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.ChangeEmailSendCode
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.ChangeEmail
import com.ixbeno.utils.ex.loading
import org.jetbrains.anko.startActivity
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangeEmailActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(ResourceUtils.getString(R.string.change_email))
        // Shows empty text when there is no user or the user has no email.
        findViewById<TextView>(R.id.currentEmail)
          .text = (UserService.instance.user?.email ?: "")
        findViewById<TextView>(R.id.submit)
          .setOnClickListener {
              val newEmail = findViewById<EditText>(R.id.newEmail).text.toString()
              val password = findViewById<EditText>(R.id.originPassword).text.toString()
              // The checks run in this order and stop at the first failure, so each tap reports
              // one error. An empty email with an empty password reports only the email.
              if (newEmail.isEmpty()) {
                  EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_input_new_email)))
                  return@setOnClickListener
              }
              if (password.isEmpty()) {
                  EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_input_password)))
                  return@setOnClickListener
              }
              // The range is inclusive, so 5 or 26 characters fail and 6 or 25 pass.
              if (password.length !in 6..25) {
                  EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.error_password_length)))
                  return@setOnClickListener
              }
              if (!newEmail.isValidEmail()) {
                  EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.email_format_incorrect)))
                  return@setOnClickListener
              }
              if (newEmail == findViewById<TextView>(R.id.currentEmail).text) {
                  EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.new_email_shouldnt_be_same_with)))
                  return@setOnClickListener
              }
              // The request falls back to an empty current email when no user is loaded. The same
              // object goes to the verify screen as "data1".
              val request = ChangeEmailSendCode(UserService.instance.user?.email ?: "",
                password,
                newEmail)
              // Only an emitted result opens the verify screen; a failed request does not
              // navigate.
              request.request(true)
                .loading()
                .subscribe {
                    startActivity<VerifyEmailActivity>("data" to VerifyEmailActivity.modes.changeEmail(), "data1" to request)
                }.addTo(disposables)

          }
        // 收到 ChangeEmail 事件后关闭页面
        EventBus.observe(ChangeEmail::class.java)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe {
              // Because of observeOn, finish runs on the main thread whichever thread posted the
              // event.
              finish()
          }.addTo(disposables)
    }

    /**
     * A plain BaseViewModel, since this screen keeps no state of its own.
     */
    override val viewModel: BaseViewModel = BaseViewModel()

    override val layoutId: Int = R.layout.ac_change_email
}
