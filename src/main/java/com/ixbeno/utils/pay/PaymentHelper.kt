/*
 * Runs in-app purchases for coins and VIP through GooglePayAdapter and reports each completed
 * purchase to the server. A start call stores the item name, product id and VIP flag in shared
 * fields, then opens the billing flow. When a PurchaseStatusChanged event arrives with Success,
 * the subscription made in init reads those fields back. It sends the matching buy request, posts
 * events, logs analytics and updates UserService. init must run before a purchase completes, and
 * each new start call overwrites the stored details.
 */
package com.ixbeno.utils.pay

import android.app.Activity
import com.adgvcxz.addTo
import com.android.billingclient.api.Purchase
import com.torririx.base.billing.PurchaseStatus
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.PurchaseStatusChanged
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.UserService
import com.ixbeno.content.request.AndroidBuyCoins
import com.ixbeno.content.request.AndroidBuyVip
import com.ixbeno.content.request.ConsumePromotion
import com.ixbeno.utils.CoinPurchaseSuccess
import com.ixbeno.utils.VipPurchasedEvent
import com.ixbeno.utils.coins16000Event
import com.ixbeno.utils.coins2000Event
import com.ixbeno.utils.coins50Event
import com.ixbeno.utils.coins700Event
import com.ixbeno.utils.coins8000Event
import com.ixbeno.utils.daddyCoins16000Event
import com.ixbeno.utils.daddyCoins2000Event
import com.ixbeno.utils.daddyCoins50Event
import com.ixbeno.utils.daddyCoins700Event
import com.ixbeno.utils.daddyCoins8000Event
import com.ixbeno.utils.daddyVip1Event
import com.ixbeno.utils.daddyVip3Event
import com.ixbeno.utils.daddyVip6Event
import com.ixbeno.utils.logEvent
import com.ixbeno.utils.vip1Event
import com.ixbeno.utils.vip3Event
import com.ixbeno.utils.vip6Event
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers

object PaymentHelper {
    /**
     * Returns the object itself, so callers can write PaymentHelper.instance.
     */
    val instance get() = this

    /**
     * Guards init so that repeated calls do not open a second billing connection or a second event
     * subscription.
     */
    private var initialized = false
    // Details of the purchase in progress, read back when the billing result arrives
    private var itemName: String? = null
    /**
     * Null until the first start call; the success handler ignores results while this or isVip is
     * null.
     */
    private var productId: String? = null
    private var isVip: Boolean? = null

    fun init(activity: Activity) {
        if (!initialized) {
            initialized = true

            GooglePayAdapter.instance.startBillingConnection(activity)

            // Every purchase handed to this callback is consumed on its own through
            // consumePurchase.
            GooglePayAdapter.instance.setPurchaseCallback { list ->
                for (purchase in list) {
                    consumePurchase(purchase)
                }
            }

            // The subscription lasts as long as the disposables container it is added to below;
            // statuses other than Success never reach the buy requests.
            val disposable = EventBus.observe<PurchaseStatusChanged>()
                .map { it.status }
                .flatMap {
                    Timber.d("status   $it")
                    // Failures show an error message, a canceled purchase is dropped silently
                    when (it) {
                        PurchaseStatus.Failed, PurchaseStatus.Error -> {
                            EventBus.post(ErrorMessage("Purchase Failed"))
                            Observable.empty()
                        }
                        PurchaseStatus.Canceled -> Observable.empty()
                        else -> it.toObservable()
                    }
                }
                .ofType(PurchaseStatus.Success::class.java)
                .flatMap { status: PurchaseStatus.Success ->
                    val itemName = itemName
                    // Copying the mutable fields into locals lets Kotlin smart-cast them to
                    // non-null, and keeps the values fixed even if another purchase starts during
                    // the request.
                    val productId = productId
                    val isVip = isVip

                    // A Success that arrives before any start call produces nothing.
                    if (itemName == null || productId == null || isVip == null) {
                        Observable.empty()
                    } else {
                        (if (isVip) {
                            // Sends the purchase data, signature and item name; each emitted
                            // response posts VipPurchasedEvent before logging and the VIP update.
                            AndroidBuyVip(status.purchaseData, status.signature, itemName).request(true).doOnNext {
                                EventBus.post(VipPurchasedEvent)

                                // The analytics tier comes from the first matching substring,
                                // checked in the order 1, 3, 6; for example "vip_3" fails "1" and
                                // matches "3". Users flagged isDaddy get the daddy variant.
                                if (productId.contains("1")) {
                                    logEvent(if (UserService.instance.isDaddy) daddyVip1Event() else vip1Event())
                                } else if (productId.contains("3")) {
                                    logEvent(if (UserService.instance.isDaddy) daddyVip3Event() else vip3Event())
                                } else if (productId.contains("6")) {
                                    logEvent(if (UserService.instance.isDaddy) daddyVip6Event() else vip6Event())
                                }

                                // A missing or non-numeric deleted_account_count counts as 0.
                                var deleted = UserService.instance.stateInfo?.deleted_account_count?.toIntOrNull() ?: 0

                                // The new expiry date is applied locally only when the count is 0;
                                // otherwise VIP state is not changed here.
                                if (deleted == 0) {
                                    UserService.instance.becomeVip(it.vip_expiry_date)
                                }
                            }
                        } else {
                            // Coin purchases send the product id, whereas VIP purchases send the
                            // item name.
                            AndroidBuyCoins(status.purchaseData, status.signature, productId).request(true)
                                .doOnNext {
                                    EventBus.post(CoinPurchaseSuccess(itemName))
                                }
                                .doOnNext {
                                    Timber.d(it.toString())

                                    // The first matching substring wins, in the order 50, 700,
                                    // 2000, 8000, 16000; for example "coins_2000" fails "50" and
                                    // "700", then matches "2000".
                                    if (productId.contains("50")) {
                                        logEvent(if (UserService.instance.isDaddy) daddyCoins50Event() else coins50Event())
                                    } else if (productId.contains("700")) {
                                        logEvent(if (UserService.instance.isDaddy) daddyCoins700Event() else coins700Event())
                                    } else if (productId.contains("2000")) {
                                        logEvent(if (UserService.instance.isDaddy) daddyCoins2000Event() else coins2000Event())
                                    } else if (productId.contains("8000")) {
                                        logEvent(if (UserService.instance.isDaddy) daddyCoins8000Event() else coins8000Event())
                                    } else if (productId.contains("16000")) {
                                        logEvent(if (UserService.instance.isDaddy) daddyCoins16000Event() else coins16000Event())
                                    }

                                    // An unparsable coins_count sets the balance to 0.
                                    UserService.instance.setCoinBalance(it.coins_count.toIntOrNull() ?: 0)
                                }
                        }).loading(250)
                    }
                }
                .handleErrors(true)
                .subscribe()

            // Ties the status subscription to the application-level disposables.
            disposable.addTo(getIxbeNo().disposables)
        }
    }

    fun startCoinPurchase(activity: Activity, id: String, item: String) {
        this.itemName = item
        this.productId = id
        this.isVip = false

        // Billing type 1 is used for coins.
        GooglePayAdapter.instance.pay(activity, 1, id)
    }

    fun startVipPurchase(activity: Activity, id: String, item: String, title: String, months: Int) {
        this.itemName = item
        this.productId = id
        this.isVip = true

        // Billing type 0 is used for VIP.
        GooglePayAdapter.instance.pay(activity, 0, id)
    }

    /**
     * Consumes the purchase token, then sends a ConsumePromotion request with the signature. On
     * success it refreshes coins on the main thread; failures are only logged.
     */
    private fun consumePurchase(purchase: Purchase) {
        val disposable = GooglePayAdapter.instance.consumePurchase(purchase.purchaseToken)
            .flatMap {
                ConsumePromotion(purchase.signature).request()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                UserService.instance.refreshCoin()
            }, {
                Timber.e(it)
            })

        // Stored in UserService's disposables, so this chain is owned there and not by this
        // object.
        disposable.addTo(UserService.instance.disposables)
    }
}
