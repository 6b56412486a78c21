/*
 * Guards the way into DeactivateAccountActivity. Password users must enter their password and have
 * it verified by a VerifyPassword request first, while third-party-login users go straight
 * through. The password row's visibility and the submit branch both depend on isThirdUserLogin, so
 * they stay consistent. A forgot-password link opens VerifyEmailActivity instead.
 */
package com.ixbeno.ui.setting.account

import android.os.Bundle
import com.adgvcxz.addTo
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.VerifyPassword
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.setting.email.VerifyEmailActivity
import com.ixbeno.utils.ex.loading
import org.jetbrains.anko.startActivity

class DeleteAccountActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId = R.layout.ac_delete_account
    override val viewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        supportActionBar?.title = ResourceUtils.getString(R.string.deactivate_account)

        // Third-party-login users have no password to enter here, so the field is hidden for them.
        findViewById<LinearLayout>(ViewIds.passwordLayout).visibility =
            if (!UserService.instance.isThirdUserLogin()) View.VISIBLE
            else View.GONE

        // Joins two string resources with a blank line between them, then appends the Google Play
        // help URL directly after the second, with no separator.
        findViewById<TextView>(ViewIds.description).text =
            ResourceUtils.getString(R.string.delete_account_description_1)
                .plus("\n\n")
                .plus(ResourceUtils.getString(R.string.delete_account_description_2))
                .plus("https://support.google.com/googleplay/answer/7018481")

        findViewById<TextView>(ViewIds.forgotPassword).setOnClickListener {
            // VerifyEmailActivity gets its mode through the "data" extra.
            startActivity<VerifyEmailActivity>("data" to VerifyEmailActivity.modes.getModeValue())
        }

        findViewById<TextView>(ViewIds.submit).setOnClickListener {
            if (UserService.instance.isThirdUserLogin()) {
                startActivity<DeactivateAccountActivity>()
            } else {
                val password = findViewById<EditText>(ViewIds.password).text.toString()
                // Only an empty field is caught here; whether the password is correct is decided
                // by the VerifyPassword request.
                if (password.isEmpty()) {
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_input_password)))
                    return@setOnClickListener
                }
                // The deactivation screen opens only from the success callback, so a failed check
                // leaves the user on this screen.
                VerifyPassword(password).request(true).loading()
                    .subscribe {
                        startActivity<DeactivateAccountActivity>()
                    }.let {
                        // bind the subscription to the activity's disposables
                        it.addTo(disposables)
                    }
            }
        }
    }

}
