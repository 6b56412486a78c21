/*
 * Shows the screen reached after a verification photo is submitted, only setting its title; the
 * user cannot act on anything here.
 */
package com.ixbeno.ui.verify

import android.os.Bundle
import com.sudy.les.R
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel

class BeautyVerifyPendingActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

        override val viewModel = BaseViewModel()
        override val layoutId = R.layout.activity_beauty_verify_padding

        override fun initView(bundle: Bundle?) {
                supportActionBar?.setTitle(R.string.beauty_verification)
        }
}
