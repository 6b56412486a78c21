/*
 * Account settings screen with a reset-password row and a delete-account row. The reset-password
 * row is shown only when isThirdUserLogin is false, and only then does it get a click listener
 * that opens ResetPasswordActivity. The delete-account row always opens DeleteAccountActivity.
 */
package com.ixbeno.ui.setting.account

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import org.jetbrains.anko.startActivity

class MyAccountActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId = R.layout.ac_my_account
    override val viewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.title = ResourceUtils.getString(R.string.my_account)

        // Visibility is set in both branches, so the row never depends on its layout default.
        if (UserService.instance.isThirdUserLogin()) {
            findViewById<RelativeLayout>(ViewIds.resetPassword).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(ViewIds.resetPassword).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.resetPassword).setOnClickListener {
                // ResetPasswordActivity gets the value returned by
                // ResetPasswordActivity.setModeChange() through the "data" extra.
                startActivity<ResetPasswordActivity>("data" to ResetPasswordActivity.setModeChange())
            }
        }

        findViewById<RelativeLayout>(ViewIds.deleteAccount).setOnClickListener {
            startActivity<DeleteAccountActivity>()
        }


    }

}
