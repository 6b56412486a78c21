/*
 * Shows a limitation dialog that lets a user without premium either spend coins to reveal another
 * user's contact details or open the premium offer. The text and click handling depend on the
 * Profile or Message type. The verify button hands off to a click listener that checks the balance
 * and calls requestContact. requestContact either shows the known contacts directly or runs the
 * request chain and then shows them. Async work is added to the caller's CompositeDisposable, so
 * the caller decides when it is cancelled.
 */
package com.ixbeno.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.adgvcxz.DisposableUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.getScreenWidth
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.string
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.response.CoinNumber
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.network.request.UserInfoRequest
import com.ixbeno.network.request.account.GetContactInfoRequest
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showPremiumDialog
import com.ixbeno.utils.messageContactBuySuccess
import com.ixbeno.utils.messageLimitation
import com.ixbeno.utils.messageUpgrade
import com.ixbeno.utils.profileContactBuySuccess
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class NovipContactDialog(
    internal val context_: Context,
    internal val userId: String,
    private val contacts: List<ContactInfo>,
    internal val showLocalInfo: Boolean,
    internal val type: NoVipContactType,
    internal val delayCoinDisplay: Boolean,
    private val disposable: CompositeDisposable
) : BaseCustomDialog(context_, R.layout.dl_unlock_feature_dialog) {

    /**
     * Computed once at construction as 80% of the screen width, so 1080 px gives 864.
     */
    private val dialogWidth = (getScreenWidth() * 0.8F).toInt()

    internal fun requestContact() {
        dismissDialog()
        // When showLocalInfo is set, the server request, the analytics and the coin refresh are
        // all skipped.
        if (showLocalInfo) {
            showLocalContact()
        } else {
            GetContactInfoRequest(context_, userId, true)
                .request()
                .loading(150)
                .handleErrors(true)
                .doOnNext(ContactLogConsumer)
                .flatMap {
                    // optionally wait before refreshing the coin balance
                    Observable.timer(if (delayCoinDisplay) 1600L else 0L, TimeUnit.MILLISECONDS)
                }
                .flatMap(CoinNumberMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CoinNumber> {
                    override fun accept(t: CoinNumber) {
                        when (type) {
                            NoVipContactType.Profile -> {
                                FirebaseAnalytics
                                    .getInstance(getIxbeNo())
                                    .logEvent(profileContactBuySuccess, null)
                            }
                            NoVipContactType.Message -> {
                                FirebaseAnalytics
                                    .getInstance(getIxbeNo())
                                    .logEvent(messageContactBuySuccess, null)
                            }
                        }
                        // Refreshes the cached detail for userId after a successful unlock, then
                        // shows the contacts.
                        UserInfoRequest(userId).updateDetailCache()
                        showLocalContact()
                    }
                })
                .apply { DisposableUtil.addTo(this, disposable) }
        }
    }

    private fun showLocalContact() {
        // A missing state, a missing field or a non-numeric value all fall back to 0 remaining
        // views.
        val remainingViews = UserService.instance.stateInfo?.contact_remaining_views?.toIntOrNull() ?: 0
        ContactInfoDialog(context_, contacts, remainingViews).show()
    }

    override fun getWidth() = dialogWidth

    override fun View.initView() {
        when(type) {

            NoVipContactType.Profile -> {
                findViewById<TextView>(ViewIds.content).text = R.string.spend_coin_contact.string
                // The displayed price of 99 matches the balance threshold checked in
                // VerifyClickListener.
                findViewById<TextView>(ViewIds.verify).text = context_.getString(R.string.spend_number_coins, "99")
                findViewById<TextView>(ViewIds.verify).setOnClickListener(VerifyClickListener(this@NovipContactDialog))
                findViewById<TextView>(ViewIds.premium).setOnClickListener {
                    dismissDialog()
                    // showPremiumDialog is called only on an Activity, so with any other context
                    // the premium tap just closes this dialog.
                    if (context_ is Activity) context_.showPremiumDialog()
                }

            }

            NoVipContactType.Message -> {

                // Logged while the view is built, so every run of initView for the Message type
                // records one limitation event.
                FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(messageLimitation, null)
                findViewById<TextView>(ViewIds.content).text = R.string.message_contact.string

                findViewById<TextView>(ViewIds.verify).text = R.string.check_contact.string
                findViewById<TextView>(ViewIds.verify).setOnClickListener(MessageVerifyClickListener(this@NovipContactDialog))

                findViewById<TextView>(ViewIds.premium).setOnClickListener {
                    FirebaseAnalytics.getInstance(getIxbeNo()).logEvent(messageUpgrade, null)
                    dismissDialog()
                    if (context_ is Activity) context_.showPremiumDialog()
                }

            }

        }
        // Both types share the title and the cancel button, and cancel only closes the dialog.
        findViewById<TextView>(ViewIds.title).text = R.string.function_limit.string
        findViewById<TextView>(ViewIds.cancel).text = R.string.not_now.string
        findViewById<TextView>(ViewIds.cancel).setOnClickListener { dismissDialog() }
    }
}
