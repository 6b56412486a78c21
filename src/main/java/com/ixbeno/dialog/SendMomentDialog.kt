/*
 * Shows a dialog at 80% of screen width with three choices. Verify dismisses the dialog and opens
 * daddy or regular verification, depending on UserService. Premium dismisses the dialog and shows
 * the premium dialog when the context is an Activity. Cancel only closes the dialog.
 */
package com.ixbeno.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.torririx.base.util.extensions.getScreenWidth
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.utils.ex.showPremiumDialog

class SendMomentDialog(context: Context) : BaseCustomDialog(context, R.layout.dl_send_moment) {
    /**
     * Computed once, when the dialog is constructed. A screen width of 1080 gives 1080 * 0.8 =
     * 864.
     */
    private val dialogWidth = (getScreenWidth() * 0.8).toInt()

    override fun getWidth(): Int
        = dialogWidth

    override fun View.initView() {
        findViewById<TextView>(ViewIds.dl_send_moment_verify).setOnClickListener {
            dismiss()
            val context = this@initView.context
            val service = UserService.instance
            when {
                service.isDaddy() -> MeFragment.launcher.startDaddyVerification(context)
                else -> MeFragment.launcher.startVerification(context)
            }
        }
        findViewById<TextView>(ViewIds.dl_send_moment_cancel).setOnClickListener {
            dialog.dismiss()
        }
        findViewById<TextView>(ViewIds.dl_send_moment_premium).setOnClickListener {
            dismiss()
            (this@initView.context as? Activity)?.apply {
                showPremiumDialog()
            }
        }
    }
}
