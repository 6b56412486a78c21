/*
 * Sums popularity_value over the counted items in the request's cached list and stores the result
 * in PopularityManager.
 */
package com.ixbeno.utils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object PopularityTotalUpdater : Consumer<Disposable> {
    /**
     * As the doOnSubscribe hook, this runs once at subscription and reads cached data, not a fetch
     * result.
     */
    override fun accept(ignored: Disposable?) {
        // Only items whose is_complete is "1" count.
        PopularityManager.createPopularityRequest().cachedList()
                .filter { it.is_complete == "1" }
                .map { it.popularity_value.toInt() }
                .sum()
                .apply {
                    PopularityManager.popularityTotal = this
                }
    }
}
