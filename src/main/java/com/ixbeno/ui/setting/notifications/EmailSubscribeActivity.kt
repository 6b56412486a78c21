/*
 * Settings screen that binds a switch to the emailSubscription preference. It also adds, at
 * runtime, a text row that opens EmailActivity. All of this happens in initView, after the base
 * class has set up the layout.
 */
package com.ixbeno.ui.setting.notifications

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.ui.setting.email.EmailActivity
import com.ixbeno.utils.ex.emailSubscription
import com.sudy.les.R

/**
 * Settings > Email: the email subscription switch, kept in the emailSubscription preference, and the
 * row that opens the email's status and verification (EmailActivity).
 */
class EmailSubscribeActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int = R.layout.ac_email_subscribe

    override val viewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(R.string.email_subscription)
        val subscription = findViewById<SwitchCompat>(ViewIds.subscription)
        // The state is set before the listener is attached, so showing the stored value doesn't
        // write it back.
        subscription.isChecked = emailSubscription
        subscription.setOnCheckedChangeListener { _, checked -> emailSubscription = checked }
        (subscription.parent as ViewGroup).addView(TextView(this).apply {
            id = ViewIds.ac_setting_email
            setText(R.string.verify_email)
            // This is 8 dp in pixels, truncated: at density 1.5 it is 12.
            val pad = (8 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener { startActivity(Intent(this@EmailSubscribeActivity, EmailActivity::class.java)) }
        })
    }
}
