/*
 * Shows the pending income-verification screen. It is a fixed layout with the back icon and income
 * verification title on the toolbar, backed by a plain BaseViewModel that loads nothing.
 */
package com.ixbeno.ui.verify

import android.os.Bundle
import com.sudy.les.R
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import kotlinx.android.synthetic.main.activity_income_verify_padding.*

class IncomeVerifyPendingActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val viewModel: BaseViewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setNavigationIcon(R.mipmap.ic_editprofile_back)
        supportActionBar?.setTitle(R.string.income_verification)
    }

    override val layoutId: Int = R.layout.activity_income_verify_padding

}
