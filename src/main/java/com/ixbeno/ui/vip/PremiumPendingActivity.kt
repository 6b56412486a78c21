/*
 * Shows the pending premium screen with the VIP renewal date and an underlined contact link.
 * initView reads the cached user for the expiry text. It then sets the contact click handler,
 * which calls showAuthorizationDialogAction with a block that opens a private chat with
 * "AMSupport" under appId.
 */
package com.ixbeno.ui.vip

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import com.torririx.base.util.extensions.resString
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.appId
import com.ixbeno.dateFormat
import com.ixbeno.dialog.showAuthorizationDialogAction
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.rong.IMUtil
import kotlinx.android.synthetic.main.activity_premium_pending.*

class PremiumPendingActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    override val layoutId: Int = R.layout.activity_premium_pending

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        val user = UserService.instance.user
        // vip_expiry_date is in seconds and is multiplied by 1000 for milliseconds. Without a
        // user or a readable date, the expiry text keeps its layout value.
        user?.vip_expiry_date?.toLongOrNull()?.let { expiry.text = R.string.renew_date.resString() + " " + dateFormat.format(it * 1000) }
        contactSudy.setOnClickListener {
            showAuthorizationDialogAction {
                IMUtil.instance.startPrivateChat(this, appId, "AMSupport")
            }
        }
        // Rebuilds the contact text with one UnderlineSpan over all of it. start is 0 on the empty
        // builder, and the end is the length after the append. The result is copied into an
        // immutable SpannedString.
        contactSudy.text = SpannableStringBuilder().apply {
            val span = UnderlineSpan()
            val start = length
            append(contactSudy.text)
            setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }
        back.setOnClickListener { onBackPressed() }
    }

    override val viewModel: BaseViewModel = BaseViewModel()
}
