/*
 * Shows a user's income-verification result once the verification info arrives. initView sets up
 * the toolbar and subscribes to UserService's incomeVerifyInfo stream, tying the subscription to
 * disposables. Each emitted IncomeVerifyInfo goes to pushVerifyInfo. That method picks a badge
 * image from the cached user's net_assets and writes the verification date, formatted by locale.
 */
package com.ixbeno.ui.verify

import android.os.Bundle
import com.adgvcxz.addTo
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.IncomeVerifyInfo
import com.ixbeno.dateFormat
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.LocaleDictionary
import com.ixbeno.utils.Translator
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_income_verified.*
import java.util.Calendar

class IncomeVerifiedActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int = R.layout.activity_income_verified


    override val viewModel: BaseViewModel = BaseViewModel()

    override fun initView(savedInstanceState: Bundle?) {

        toolbar.setNavigationIcon(R.mipmap.ic_editprofile_back)
        supportActionBar?.setTitle(R.string.income_verification)
        UserService.instance.incomeVerifyInfo.subscribe(Consumer { pushVerifyInfo(it) }).addTo(disposables)
    }

    private fun pushVerifyInfo(it: IncomeVerifyInfo) {
        // Only is_verify "2" updates the views; any other value leaves the image and date text as
        // they were, for this and every later emission.
        when (UserService.instance.user!!.is_verify) {
            "2" -> {
                // Matches the exact net_assets text. The K/k pairs accept either case, "$1M+"
                // matches only that form, and any other text, such as an empty value, falls back
                // to the 50k image.
                when (UserService.instance.user!!.net_assets) {
                    "$100K+","$100k+" -> {
                        incomeImage.setImageResource(R.mipmap.ic_verify_income_100k)
                    }
                    "$200K+","$200k+" -> {
                        incomeImage.setImageResource(R.mipmap.ic_verify_income_200k)

                    }
                    "$350K+","$350k+" -> {
                        incomeImage.setImageResource(R.mipmap.ic_verify_income_350k)
                    }
                    "$500K+","$500k+" -> {
                        incomeImage.setImageResource(R.mipmap.ic_verify_income_500k)

                    }
                    "$1M+" -> {
                        incomeImage.setImageResource(R.mipmap.ic_verify_income_1m)

                    }
                    else -> {
                        incomeImage.setImageResource(R.mipmap.ic_verify_income_50k)
                    }
                }
                if (Translator.isChinese()) {
                    // verify_time is a seconds string turned into milliseconds, so "2" becomes
                    // 2000. A non-numeric string makes toLong throw.
                    verifyTime.text = String.format(getString(R.string.verify_by_sudy_), dateFormat.format(it.verify_time.toLong() * 1000))
                } else {
                    val mMonths = resources.getStringArray(R.array.months)//取月份
                    val calendar = Calendar.getInstance()
                    calendar.setTimeInMillis(it.verify_time.toLong() * 1000)
                    // Calendar.MONTH is zero-based, so it indexes the months array directly: month
                    // 0 takes the first entry. The template gets month name, day of month and year
                    // in that order.
                    verifyTime.text = String.format(getString(R.string.verify_by_sudy), mMonths[calendar.get(Calendar.MONTH)], calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR))
                }
            }
        }
    }
}
