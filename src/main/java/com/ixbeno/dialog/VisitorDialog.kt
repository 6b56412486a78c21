/*
 * Shows a popup, 90% of screen width, with up to four visitors, a visitor count and a button for a
 * VIP purchase. Visitors fill the layout slots in order, and slots without one stay invisible.
 * Opening the popup, closing it and pressing the purchase button each log a FirebaseAnalytics
 * event. A BecomeVip event on EventBus closes the dialog, and closing disposes that subscription
 * through disposables. Callers use showAndObserveActions(), which shows the dialog and returns
 * actionSubject.
 */
package com.ixbeno.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.dialog.DialogResult
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.getScreenWidth
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.response.VisitorUser
import com.ixbeno.network.request.shop.VipPriceRequest
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.pay.PaymentHelper
import com.ixbeno.utils.pay.VipPriceModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class VisitorDialog(activity: Activity, number: String, visitors: List<VisitorUser>) {
    /**
     * Holds the BecomeVip subscription made in init; it is disposed in onDismiss.
     */
    private val disposables = CompositeDisposable()
    private val dialog = MaterialDialog(activity).apply {
        val ids = listOf(ViewIds.layout1, ViewIds.layout2, ViewIds.layout3, ViewIds.layout4)
        customView(R.layout.dialog_visitor, noVerticalPadding = true)
        cornerRadius(12f)
        // Runs on dismissal, whether the user closes the dialog or BecomeVip closes it: it logs
        // the close and ends the subscriptions.
        onDismiss {
            FirebaseAnalytics.getInstance(getIxbeNo())
                    .logEvent(EventNames.visitorPopupClose, null)
            disposables.dispose()
        }
        window?.attributes?.apply {
            width = (getScreenWidth() * .9).toInt()
        }.also { lp -> window?.attributes = lp }
        view.apply {
            val views = ids.map { findViewById<View>(it) }
            // zip stops at the shorter list, so only the first four visitors are shown and any
            // extra ones are ignored.
            views.zip(visitors).forEach { (view, user) ->
                view.findViewById<TextView>(ViewIds.username).text = user.realname
                // The verify badge appears only when is_verify is "2" and the VIP badge only when
                // is_vip is "1"; any other value hides them.
                view.findViewById<ImageView>(ViewIds.verify).visibility = if (user.is_verify == "2") View.VISIBLE else View.GONE
                view.findViewById<ImageView>(ViewIds.vip).visibility = if (user.is_vip == "1") View.VISIBLE else View.GONE
                view.findViewById<ImageView>(ViewIds.avatar).apply {
                    GlideBuilder(this, user.avatar).run {
                        setErrorRes(R.mipmap.ic_default_photo_light)
                        display()
                    }
                }
                // removeSuffix only trims a trailing "/ ", which happens when net_assets renders
                // as nothing; age 30 then gives "30 " instead of "30 / ".
                view.findViewById<TextView>(ViewIds.baseInfo).text = "${user.age()} / ${user.net_assets}".removeSuffix("/ ")
            }
            // Slots without a visitor keep their space but are hidden
            for (i in visitors.size until views.size) {
                views[i].visibility = View.INVISIBLE
            }
            // The plans are read once, when the dialog is built; the click listener keeps this
            // map.
            val plans = VipPriceRequest.instance.plans
            findViewById<TextView>(ViewIds.tryPurchase).setOnClickListener(PurchaseClickListener(plans, visitors, activity, number))
            findViewById<TextView>(ViewIds.count).apply { text = number }
            // Non-numeric text counts as 0, so "0", "1" or "abc" switch to the single-member text,
            // while "5" keeps the layout's own text.
            if ((number.toIntOrNull() ?: 0) <= 1) {
                findViewById<TextView>(ViewIds.member).setText(R.string.member_visited_your_profile)
            }
            FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(EventNames.visitorPopup, null)
        }
    }
    private val actionSubject: Subject<DialogResult> = PublishSubject.create<DialogResult>().toSerialized()

    /**
     * dialog is initialized above, before this block runs, so the subscription can dismiss it.
     */
    init {
        EventBus.observe(BecomeVip::class.java).subscribe { dialog.dismiss() }.addTo(disposables)
    }

    fun showAndObserveActions(): Observable<DialogResult> {
        dialog.show()
        // The same subject is returned on each call.
        return actionSubject
    }

    private class PurchaseClickListener(private val vipPriceModel: Map<Int, VipPriceModel>, users: List<VisitorUser>, private val activity: Activity?, count: String) : android.view.View.OnClickListener {
        override fun onClick(v: View?) {
            FirebaseAnalytics.getInstance(getIxbeNo())
                    .logEvent(EventNames.visitorPopupTry, null)
            // Only the plan under key 0 is bought; when there is no such plan or the activity is
            // null, the click only logs the event.
            vipPriceModel[0]?.apply { PaymentHelper.instance.startVipPurchase(activity ?: return, id, item, title, -1) }
        }
    }
}
