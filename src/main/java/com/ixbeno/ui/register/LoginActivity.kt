/*
 * Runs the login screen. It shows a loading dialog while the view model is loading, sends login
 * button clicks to the view model as events, and opens social login, the registration path or web
 * pages for the terms and privacy policy. After login, it waits for a debounced user-update event
 * before choosing the next screen. The choice depends on whether the stored user's profile is
 * complete, and the screen only navigates while it is resumed. LoginHelper gets each activity
 * result and is disposed when the screen is destroyed.
 */
package com.ixbeno.ui.register

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.Lifecycle
import com.adgvcxz.disposedBy
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.DefaultPrefs
import com.torririx.base.util.extensions.bindClick
import com.torririx.base.util.extensions.bindEvent
import com.torririx.base.util.extensions.bindEvents
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindProperty
import com.torririx.base.util.extensions.observe
import com.torririx.base.util.extensions.stringRes
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.getPrivacyUrl
import com.ixbeno.getTermsUrl
import com.ixbeno.dialog.showAuthorizationDialogAction
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.WebActivity
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.LoginEvent
import com.ixbeno.utils.LoginHelper
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.UserUpdated
import com.ixbeno.utils.ex.app
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity<LoginViewModel, LoginModel>() {
    /**
     * The helper is tied to this activity, so it relies on the forwarding in onActivityResult and
     * the dispose call in onDestroy.
     */
    private val loginHelper = LoginHelper(this)

    private val loginViewModel = LoginViewModel()

    override val layoutId: Int get() = R.layout.activity_login

    override val viewModel get() = loginViewModel

    override fun initBinding() {
        super.initBinding()
        viewModel.bindModel(scope) {
            bindProperty({ isLoading() }, {
                // The dialog follows isLoading exactly: it is shown when the value is true and
                // dismissed when it is false.
                if (it) loadingDialog.show()
                else loadingDialog.dismiss()
            })
        }
        viewModel.bindEvents(scope) {
            // Login clicks are not handled here; each one becomes a LoginEvent that the view model
            // processes.
            bindEvent({ it.clicks() }, loginIn) {
                LoginEvent(this@LoginActivity)
            }
            bindClick({ it.clicks() }, daddy) {
                // The registration type code is stored on the shared RegisterManager before gender
                // selection opens.
                RegisterManager.instance.setType("d")
                startActivity<SelectGenderActivity>()
            }
            bindClick({ it.clicks() }, baby) {
                RegisterManager.instance.setType("b")
                startActivity<SelectGenderActivity>()
            }
            bindClick({ it.clicks() }, facebook) {
                // The result of the Facebook flow comes back through onActivityResult.
                loginHelper.login(true)
            }
            bindClick({ it.clicks() }, termsOfServices) {
                // WebActivity gets the URL under "data" and the page title under "data1".
                startActivity<WebActivity>(
                    "data" to getTermsUrl(),
                    "data1" to stringRes(R.string.term_of_service)
                )
            }
            bindClick({ it.clicks() }, privacyPolicy) {
                startActivity<WebActivity>(
                    "data" to getPrivacyUrl(),
                    "data1" to stringRes(R.string.privacy_policy)
                )
            }
        }

        // Debouncing collapses bursts of updates into the last one. For example, three events 100
        // ms apart produce one callback 300 ms after the last event.
        UserUpdated::class.java.observe()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only a resumed login screen navigates. A screen that is in the background simply
                // closes when an update arrives.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    UserService.instance.user?.let {
                        // The main screen needs a non-empty type, realname and avatar. If any one
                        // is empty, such as the avatar, the user goes to gender selection instead.
                        if (it.type.isNotEmpty() && it.realname.isNotEmpty() && it.avatar.isNotEmpty()) {
                            MainActivity.launcher.start(this, 2)
                            // finishAffinity clears this task's stack, so pressing back cannot
                            // return to login.
                            finishAffinity()
                        } else {
                            startActivity<SelectGenderActivity>()
                            finishAffinity()
                        }
                    }
                } else {
                    finish()
                }
            }.disposedBy(scope)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // finishAffinity runs before super, so back closes every activity in the task, not just
        // this one.
        finishAffinity()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        loginHelper.dispose()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        googleSocialLayout.visibility = View.VISIBLE
        chinaSocialLayout.visibility = View.GONE

        // When a registration type is already stored, gender selection opens on top of the login
        // screen.
        if (RegisterManager.instance.getRegisterData().type.isNotEmpty()) {
            startActivity<SelectGenderActivity>()
        }

        val name = EventNames.enterLogin
        val firebaseAnalytics = FirebaseAnalytics.getInstance(app)
        // The event is logged only the first time this screen is shown
        if (!DefaultPrefs.instance.getBoolean(name, false)) {
            // The flag is written before the event is logged, so later launches skip this block
            // even though apply saves asynchronously.
            val editor = DefaultPrefs.instance.edit()
            editor.putBoolean(name, true)
            editor.apply()
            val isDaddy: Boolean? = null
            when (isDaddy) {
                false -> firebaseAnalytics.logEvent(name + "_Baby", null)
                true -> firebaseAnalytics.logEvent(name + "_Daddy", null)
                else -> firebaseAnalytics.logEvent(name, null)
            }
        }
        // The authorization dialog is posted 500 ms after the view is set up.
        Handler().postDelayed({
            showAuthorizationDialogAction(this) {

            }
        }, 500)

        // The label's current text is replaced with an underlined copy of the same text.
        loginIn.text = buildSpannedString {
            inSpans(UnderlineSpan()) {
                append(loginIn.text)
            }
        }
    }
}
