/*
 * Shows the trial premium offer during signup and logs an analytics event when the view is set up,
 * on close, and when a purchase starts. Purchase starts a VIP purchase for the given price model.
 * The dialog dismisses itself when a BecomeVip event arrives. Back press and outside touches do
 * not cancel it, so the close icon or a BecomeVip event ends it.
 */
package com.ixbeno.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.addTo
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.dp
import com.torririx.base.util.extensions.getScreenWidth
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.pay.PaymentHelper
import com.ixbeno.utils.pay.VipPriceModel
import kotlin.math.min

class TrialRegisterDialog(
    private val activity: Activity,
    private val model: VipPriceModel
) : BaseTranslateDialog(activity, R.layout.dialog_register_trial) {
    /**
     * 85% of screen width, capped at 360.dp. With a width of 1000 and 360.dp equal to 720,
     * min(850, 720) gives 720.
     */
    private val dialogWidth = min((getScreenWidth() * 0.85).toInt(), 360.dp.toInt())

    override fun getWidth(): Int =
        dialogWidth

    override fun View.initView() {
        FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(EventNames.signupEnterPremiumRedeem, null)
        // Turns off back-press and outside-touch cancelling, so dismissal goes through the
        // handlers below.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        findViewById<ImageView>(ViewIds.close).setOnClickListener {
            FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(EventNames.signupEnterPremiumRedeemClose, null)
            dialog.dismiss()
        }
        findViewById<TextView>(ViewIds.purchase).setOnClickListener {
            FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(EventNames.signupEnterPremiumRedeemStart, null)
            PaymentHelper.instance.startVipPurchase(activity, model.id, model.item, model.title, -1)
        }
        // Each BecomeVip event seen while subscribed dismisses the dialog. The subscription is
        // added to disposables, so it ends when they are disposed.
        BecomeVip::class.java.toObservable()
            .subscribe {
                dialog.dismiss()
            }.addTo(disposables)
    }
}
