/*
 * Loads the sugar items, sorts them in ascending order of coin amount and applies the shared error
 * handling. The last list is exposed from the cache under a JVM name. Being a singleton, one
 * instance holds that cache for the whole app.
 */
package com.ixbeno.network.request.shop

import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.request.GetSugarInfo
import com.ixbeno.content.response.Sugar
import com.ixbeno.network.base.BaseListRequest
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.comparisons.compareValues

object SugarRequest : BaseListRequest<Sugar>(GetSugarInfo()) {
    /**
     * Returns the object itself, so callers can use an instance accessor.
     */
    val instance get() = this


    /**
     * The order matters: sorting runs before error handling, and the consumer sees the sorted
     * list.
     */
    override fun requestList(refresh: Boolean?): Observable<List<Sugar>> {
        return super.requestList(refresh)
                .map(SugarSorter)
                .handleErrors(false)
                .doOnNext(SugarListConsumer)
    }

    // Sorts by coin amount; amounts that are not numbers count as 0
    private object SugarSorter : Function<List<Sugar>, List<Sugar>> {
        override fun apply(it: List<Sugar>): List<Sugar> {
            return it.sortedWith(SugarComparator())
        }


        private class SugarComparator<T>: Comparator<T> {
            override fun compare(p0: T, p1: T): Int {
                // Example: amounts "50", "abc" and "10" sort as "abc" (0), "10", "50". sortedWith
                // is stable, so equal amounts keep their loaded order.
                return compareValues((p0 as Sugar).equal_to_coin_num.toIntOrNull() ?: 0, (p1 as Sugar).equal_to_coin_num.toIntOrNull() ?: 0)

            }

        }
    }

    /**
     * The cached list, under the name the profile screen reads it by.
     */
    @JvmName("cachedSugars")
    fun getCache() = cachedList()

    private object SugarListConsumer : Consumer<List<Sugar>> {
        override fun accept(it: List<Sugar>) {
        }

    }
}
