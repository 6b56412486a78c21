/*
 * Keeps the feature purchase state for a view. LoadEvent fetches the price list and starts a
 * one-second countdown toward the feature's expiry. BuyFeature sends a purchase request and resets
 * the countdown from the expiry in the response. Every emitted mutation goes through scan, which
 * edits the single FeatureModel instance in place, so the timer's filter and map read up-to-date
 * fields through currentModel(). A progress flag is raised around the network calls.
 */
package com.ixbeno.ui.feature

import com.adgvcxz.AFViewModel
import com.adgvcxz.addTo
import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.torririx.base.util.extensions.post
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.UserService
import com.ixbeno.content.request.BuyFeatureRequest
import com.ixbeno.content.response.FeatureInfo
import com.ixbeno.content.response.FeaturePrice
import com.ixbeno.network.request.FeaturePriceListRequest
import com.ixbeno.utils.CoinManager
import com.ixbeno.utils.FeaturePurchasedEvent
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class FeatureViewModel : AFViewModel<FeatureModel>() {

    private val state: FeatureModel

    private val request = FeaturePriceListRequest()

    /**
     * Builds the model from the request's cached list, or from an empty list when there is none.
     * Both cases take the expiry from UserService.stateInfo, and a null stateInfo leaves the
     * countdown at zero.
     */
    init {
        state = request.cachedList()?.let {
            FeatureModel(it, UserService.stateInfo?.feature_expiry_date)
        } ?: FeatureModel(arrayListOf(), UserService.stateInfo?.feature_expiry_date)
    }

    override val initModel: FeatureModel get() {
        return state
    }

    /**
     * Changes and returns the same model object rather than a copy, so currentModel() reflects
     * each mutation at once. Mutations of other types are only passed to super.scan.
     */
    override fun scan(model: FeatureModel, mutation: IMutation): FeatureModel {
        if (mutation is SetProgress) {
            model.isLoading = mutation.progress
        } else if (mutation is SetPrices) {
            model.prices = mutation.prices
        } else if (mutation is SetExpiry) {
            model.days = mutation.day
            model.hours = mutation.hour
            model.minutes = mutation.mins
            model.seconds = mutation.seconds
        }
        super.scan(model, mutation)
        return model
    }

    override fun mutate(event: IEvent): Observable<IMutation> {
        if (event == LoadEvent) {
            val request = request.requestList().map(PricesMapper)
            // ticks the expiry countdown down by one second while any time is left
            val timer = Observable.interval(1, TimeUnit.SECONDS)
                    .filter {
                        // Once all four fields reach zero, no more SetExpiry is emitted, although
                        // the interval keeps ticking.
                        currentModel().days > 0 || currentModel().hours > 0 || currentModel().seconds > 0 || currentModel().minutes > 0
                    }
                    .map {
                        val model = currentModel()
                        // Borrows from the next larger unit: 0h 2m 0s becomes 0h 1m 59s, and 1d 0h
                        // 0m 0s becomes 0d 23h 59m 59s.
                        when {
                            model.seconds > 0 -> SetExpiry(model.days, model.hours, model.minutes, model.seconds - 1)
                            model.minutes > 0 -> SetExpiry(model.days, model.hours, model.minutes - 1, 59)
                            model.hours > 0 -> SetExpiry(model.days, model.hours - 1, 59, 59)
                            else -> SetExpiry(model.days - 1, 23, 59, 59)
                        }
                    }
            // The progress flag is shown only when no prices are cached, so a refresh over cached
            // prices runs without it. Concat emits hideProgress only after the price request
            // completes.
            return if (currentModel().prices.isEmpty()) {
                val showProgress = SetProgress(true).toObservable()
                val hideProgress = SetProgress(false).toObservable()
                Observable.merge(
                        Observable.concat(showProgress, request, hideProgress),
                        timer
                )
            } else {
                Observable.merge(request, timer)
            }
        } else if (event is BuyFeature) {
            val showProgress = SetProgress(true).toObservable()
            val hideProgress = SetProgress(false).toObservable()
            // Emits SetProgress(true), then the expiry taken from the purchase response, then
            // SetProgress(false), in that order.
            return Observable.concat(
                    showProgress,
                    BuyFeatureRequest(event.id).request().doOnNext(PurchaseSuccessHandler).map(ExpiryMapper),
                    hideProgress
            )
        }
        return super.mutate(event)
    }

    private object PricesMapper : Function<List<FeaturePrice>, SetPrices> {
        override fun apply(it: List<FeaturePrice>): SetPrices {
            return SetPrices(it)
        }
    }

    /**
     * Runs on a successful purchase, before ExpiryMapper handles the same item. It updates the
     * coin count, refreshes user state info with its disposable kept in UserService.disposables,
     * and posts FeaturePurchasedEvent.
     */
    private object PurchaseSuccessHandler : Consumer<FeatureInfo> {
        override fun accept(info: FeatureInfo) {
            CoinManager.setCoins(info.coins_count)
            UserService.requestStateInfo().subscribe().addTo(UserService.disposables)
            post(FeaturePurchasedEvent)
        }
    }

    private object ExpiryMapper : Function<FeatureInfo, SetExpiry> {
        override fun apply(it: FeatureInfo): SetExpiry {
            var days = 0
            var hours = 0
            var minutes = 0
            var seconds = 0
            // A null or already-passed expiry yields all zeros, which the timer's filter treats as
            // nothing left to count down.
            if (it.feature_expiry_date != null) {
                val sec = System.currentTimeMillis() / 1000 - it.feature_expiry_date!!.toLong()
                if (sec < 0) {
                    val date = it.feature_expiry_date!!.toLong()
                    val time = (date.toLong() - System.currentTimeMillis() / 1000)
                    days = (time / 24 / 60 / 60).toInt()
                    hours = ((time - days * 24 * 60 * 60) / 60 / 60).toInt()
                    minutes = ((time - days * 24 * 60 * 60 - hours * 60 * 60) / 60).toInt()
                    seconds = (time % 60).toInt()
                }
            }
            return SetExpiry(days, hours, minutes, seconds)
        }
    }
}
