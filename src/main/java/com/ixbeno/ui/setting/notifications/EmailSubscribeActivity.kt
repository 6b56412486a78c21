package com.ixbeno.ui.setting.notifications

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.ex.emailSubscription
import com.sudy.les.R

/** Settings > Email: the email subscription switch, kept in the emailSubscription preference. */
class EmailSubscribeActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int = R.layout.ac_email_subscribe

    override val viewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(R.string.email_subscription)
        val subscription = findViewById<SwitchCompat>(ViewIds.subscription)
        subscription.isChecked = emailSubscription
        subscription.setOnCheckedChangeListener { _, checked -> emailSubscription = checked }
    }
}
