/*
 * Runs the registration screen. Setup logs a one-time analytics event, split by the sex value in
 * the stored registration data, then shows the Google social row, hides the China one and relabels
 * the next button. Binding feeds email and password edits and next-button clicks into the
 * RegisterStore as SetEmail, SetPassword and RegisterSubmitEvent actions. The Facebook icon goes
 * to LoginHelper, while the link, eye and back clicks are handled here. LoginHelper lives as long
 * as the activity: it is passed every activity result and is disposed in onDestroy.
 */
package com.ixbeno.ui.register

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.DefaultPrefs
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindAction
import com.torririx.base.util.extensions.bindClicks
import com.torririx.base.util.extensions.bindStore
import com.torririx.base.util.extensions.bindView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.privacyUrl
import com.ixbeno.termsUrl
import com.ixbeno.ui.WebActivity
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.utils.RegisterSubmitEvent
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.LoginHelper
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.SetEmail
import com.ixbeno.utils.SetPassword
import com.ixbeno.utils.ex.app
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class RegisterActivity : BaseActivity<RegisterStore, RegisterModel>() {

    override val layoutId = R.layout.activity_register
    override val viewModel: RegisterStore = RegisterStore()

    /**
     * Built with this activity as its host; onActivityResult passes every result on to it.
     */
    private val loginHelper = LoginHelper(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loginHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginHelper.dispose()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val eventName = EventNames.enterRegisterEmail
        // True only when sex is exactly "1"; any other value, null included, takes the Baby
        // branch, so exactly one suffixed event is logged.
        val isDaddy = (RegisterManager.instance.getRegisterData().sex == "1")
        with(FirebaseAnalytics.getInstance(app)) {
            // Log the event only once, remembered in the preferences
            if (!DefaultPrefs.instance.getBoolean2(eventName, false)) {
                // The flag is saved before logging, so the event fires at most once for as long as
                // these preferences keep the key.
                val editor = DefaultPrefs.instance.edit2()
                editor.putBoolean(eventName, true)
                editor.apply()

                // For example, a sex of "2" logs the event name with "_Baby" appended.
                if (!isDaddy) {
                    logEvent("${eventName}_Baby", null)
                } else if (isDaddy) {
                    logEvent("${eventName}_Daddy", null)
                }
            }
        }

        find<LinearLayout>(ViewIds.googleSocialLayout).setVisibility(View.VISIBLE)
        find<LinearLayout>(ViewIds.chinaSocialLayout).setVisibility(View.GONE)
        find<TextView>(ViewIds.next).text = ResourceUtils.getString(R.string.finish)
    }

    override fun initBinding() = with(viewModel) {
        super.initBinding()
        // Subscriptions made inside this block are added to the store's disposables.
        bindStore(disposables) {
            bindView({
                // Every text change, including one that empties the field, is sent as its full
                // current string.
                textChanges().map { it.toString() }
            }, find<EditText>(ViewIds.email), {
                SetEmail(this)
            })
            bindView({
                textChanges().map { it.toString() }
            }, find<EditText>(ViewIds.password), {
                SetPassword(this)
            })

            bindView({
                clicks()
            }, find<TextView>(ViewIds.next), {
                // The submit action is given the activity itself, not the clicked view.
                RegisterSubmitEvent(this@RegisterActivity)
            })
            bindAction({
                clicks()
            }, find<ImageView>(ViewIds.facebook), {
                // Passing false is the only argument used here; the results of the login come back
                // through onActivityResult.
                loginHelper.login(false)
            })
            bindClicks({
                it.clicks()
            }, find<TextView>(ViewIds.termsOfServices) to {
                // WebActivity reads the URL from the "data" extra and the page title from "data1".
                startActivity<WebActivity>("data" to termsUrl, "data1" to ResourceUtils.getString(R.string.term_of_service))
            }, find<TextView>(ViewIds.privacyPolicy) to {
                startActivity<WebActivity>("data" to privacyUrl, "data1" to ResourceUtils.getString(R.string.privacy_policy))
            }, find<ImageView>(ViewIds.eye) to {
                // Toggle between hidden and visible password
                if (find<EditText>(ViewIds.password).inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    find<ImageView>(ViewIds.eye).setImageResource(R.mipmap.ic_welcome_login_eyes_display)
                    find<EditText>(ViewIds.password).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    // Puts the cursor back at the end of the text after the input type changes.
                    find<EditText>(ViewIds.password).setSelection(find<EditText>(ViewIds.password).text.length)
                } else {
                    find<ImageView>(ViewIds.eye).setImageResource(R.mipmap.ic_welcome_login_eyes_hide)
                    find<EditText>(ViewIds.password).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    find<EditText>(ViewIds.password).setSelection(find<EditText>(ViewIds.password).text.length)
                }
            }, find<ImageView>(ViewIds.back) to {
                onBackPressed()
            })
        }
    }
}
