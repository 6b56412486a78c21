/*
 * Holds the shared popularity total and ties app events to refreshing it. refreshPopularityTotal
 * merges six EventBus streams, throttles and delays them, and fetches through PopularityFetcher on
 * each burst. When the chain is subscribed, PopularityTotalUpdater sets the total. The
 * subscription is owned by the caller's CompositeDisposable.
 */
package com.ixbeno.utils

import com.torririx.base.util.extensions.EventBus
import com.adgvcxz.addTo
import com.ixbeno.network.request.popularity.PopularityRequest
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

object PopularityManager {

    /**
     * PopularityTotalUpdater writes this field directly, and the setter below writes it too.
     */
    var popularityTotal: Int = 0

    /**
     * JvmName keeps these methods from clashing with the property's generated getPopularityTotal
     * and setPopularityTotal on the JVM.
     */
    @JvmName("assignPopularityTotal")
    fun setPopularityTotal(total: Int) {
        popularityTotal = total
    }

    @JvmName("popularityTotalValue")
    fun getPopularityTotal() = popularityTotal

    fun createPopularityRequest(): PopularityRequest {
        return PopularityRequest()
    }

    fun refreshPopularityTotal(disposable: CompositeDisposable) {
        // Example: events at 0, 50 and 150 ms fall in one 200 ms window, so a single emission
        // leaves at 200 ms and is fetched at about 600 ms.
        val subscription = Observable.mergeArray(
            EventBus.observe(VipUnlockedEvent::class.java),
            EventBus.observe(UserUpdatedEvent::class.java),
            EventBus.observe(StateInfoUpdatedEvent::class.java),
            EventBus.observe(PopularityRefreshEvent::class.java),
            EventBus.observe(MomentsDeletedEvent::class.java),
            EventBus.observe(RefreshSignal::class.java)
        ).throttleLast(200, TimeUnit.MILLISECONDS).delay(400, TimeUnit.MILLISECONDS)
            .flatMap(PopularityFetcher)
            .doOnSubscribe(PopularityTotalUpdater).subscribe()
        // Disposing the caller's CompositeDisposable stops all six event listeners at once.
        subscription.addTo(disposable)
    }
}
