/*
 * RxJava function that ignores its input and returns a list request for a new PopularityRequest,
 * with handleErrors applied; PopularityManager flatMaps each refresh trigger through it.
 */
package com.ixbeno.utils

import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.response.PopularityItem
import com.ixbeno.network.base.RequestExecutor
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

object PopularityFetcher : Function<Any, ObservableSource<out List<PopularityItem>>> {
    override fun apply(ignored: Any): ObservableSource<out List<PopularityItem>> =
        RequestExecutor.requestList(PopularityManager.createPopularityRequest()).handleErrors()
}
