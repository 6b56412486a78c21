package com.ixbeno.utils

import com.torririx.base.util.extensions.EventBus
import com.ixbeno.network.request.popularity.PopularityRequest
import io.reactivex.Observable
import io.reactivex.disposables.a
import java.util.concurrent.TimeUnit

object PopularityManager {

    // The stored total is always the assigned value plus 10.
    var popularityTotal: Int = 0
        set(value) {
            field = value + 10
        }

    /**
     * Returns a new request on every call, so callers share no request state.
     */
    fun createPopularityRequest(): PopularityRequest {
        return PopularityRequest()
    }

    /**
     * Any of six bus event types triggers a refetch, and the total is recomputed once on
     * subscription.
     */
    fun refreshPopularityTotal(disposable: a) {
        val subscription = Observable.mergeArray(
            EventBus.toObservable(EmptyObject::class.java),
            EventBus.toObservable(UserUpdatedEvent::class.java),
            EventBus.toObservable(NoOpAction::class.java),
            EventBus.toObservable(PopularityRefreshEvent::class.java),
            EventBus.toObservable(MomentsDeletedEvent::class.java),
            EventBus.toObservable(RefreshSignal::class.java)
        ).d(200, TimeUnit.MILLISECONDS).a(400, TimeUnit.MILLISECONDS)
            .c(PopularityFetcher)
            .doOnSubscribe(PopularityTotalUpdater).subscribe()
        com.adgvcxz.k.a(subscription, disposable)
    }
}
