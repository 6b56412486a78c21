/*
 * Shows an upgrade prompt with verify, premium and cancel buttons, and each button dismisses the
 * prompt before it acts. Depending on the account type and a server parameter, the verify button
 * either becomes a rating prompt or leads to daddy or regular verification.
 */
package com.ixbeno.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.getScreenWidth
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.UserService
import com.ixbeno.getParameters
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.utils.ex.goToRate
import com.ixbeno.utils.ex.showPremiumDialog

/**
 * 解锁高级功能Dialog
 */
class UnlockFeatureDialog(
    private val context_: Context,
    private val showVerify: Boolean,
    private val isVisible: Boolean = true
) :
    BaseCustomDialog(context_, R.layout.dl_unlock_feature_dialog) {

    /**
     * The width is 80% of screen width, truncated; for example, 1080 gives 864.
     */
    private val dialogWidth = (getScreenWidth() * 0.8f).toInt()

    override fun getWidth(): Int = dialogWidth

    override fun onViewCreated(view: View) {
        // With showVerify, the content text is replaced by the upgrade-verify string; otherwise
        // the layout's own text stays.
        if (showVerify) {
            view.findViewById<TextView>(ViewIds.content).text =
                ResourceUtils.getString(R.string.upgrade_verify_to_get)
        }

        // 如果后台控制了此功能 则 Daddy 显示高级认证
        if (!UserService.instance.isDaddy && getParameters().is_open_five_star_pass == "1") {
            // Non-daddy users get the rating prompt only when is_open_five_star_pass equals the
            // string "1"; daddy accounts always take the else branch.
            view.findViewById<TextView>(ViewIds.verify).text =
                ResourceUtils.getString(R.string.rate_sudy)
            view.findViewById<TextView>(ViewIds.verify).setOnClickListener {
                dismiss()
                // 显示评分弹窗
                val context = view.context
                MaterialDialog(context).show {
                    title(R.string.rate_sudy)
                    message(R.string.give_sudy_five_star)
                    positiveButton {
                        // Here this is the rating MaterialDialog receiver, so its context is used,
                        // not the outer view context.
                        this.context.goToRate()
                    }
                }
            }
        } else {
            // isVisible is honored only in this branch; the rating branch never changes the
            // button's visibility.
            view.findViewById<TextView>(ViewIds.verify).visibility =
                if (isVisible) View.VISIBLE else View.GONE
            view.findViewById<TextView>(ViewIds.verify).text = ResourceUtils.getString(R.string.verify)
            view.findViewById<TextView>(ViewIds.verify).setOnClickListener {
                dismiss()

                // 显示高级认证
                val context = view.context
                // Daddy accounts go to daddy verification, and all others go to regular
                // verification.
                if (UserService.instance.isDaddy) {
                    MeFragment.launcher.startDaddyVerify(context)
                } else {
                    MeFragment.launcher.startVerify(context)
                }
            }
        }

        view.findViewById<TextView>(ViewIds.premium).setOnClickListener {
            // If the dialog was built with a non-Activity context, the premium button does nothing
            // and the dialog stays open.
            if (context_ is Activity) {
                dismiss()

                // 显示会员开通
                context_.showPremiumDialog()
            }
        }

        view.findViewById<TextView>(ViewIds.cancel).setOnClickListener {
            dismiss()
        }
    }
}
