package com.ixbeno.ui.base

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.SetData
import com.adgvcxz.recyclerviewmodel.SetRefresh
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.base.PagedListLoader
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import timber.log.Timber

/** A list view model of any request and item type (list screens cast their view model to it). */
typealias AnyRequestListViewModel = BaseRequestListViewModel<*, *>

/** A list view model of any request with items of type M (list screens cast their view model to it). */
typealias ItemRequestListViewModel<M> = BaseRequestListViewModel<*, M>

/** A list view model of items [M] (the form `BaseRequestListViewModel<*>` list screens cast to; import it under that name). */
typealias RequestListViewModel<M> = BaseRequestListViewModel<*, M>

/**
 * Paging starts enabled only when the loader is a PagedListLoader that still reports more data.
 */
abstract class BaseRequestListViewModel<T : ListLoader<M>, M>(val request: T)
    : BaseRecyclerViewModel<M>(request is PagedListLoader<*, *> && request.hasMoreData()) {

    /**
     * Null when the request is not a BaseListRequest.
     */
    private val pageSize: Int? = (request as? BaseListRequest<*>)?.error

    init {
        (request as? BaseListRequest<*>)?.error = MessageKinds.third
    }

    // On a refresh of an empty list, emits the cached items before the real request
    private fun setCache(refresh: Boolean): Observable<IMutation> {
        // Cached data is used only on a refresh while no items are shown, so a filled list is
        // never replaced by cache.
        return if (refresh && currentModel().items.isEmpty()) {
            // Counts emitted items so each cached item gets its position; it advances only after
            // createItem emits.
            var index = 0
            val cachedList = request.cachedList()
                    .toObservable()
                    .flatMap(Function<List<M>, ObservableSource<M>> { Observable.fromIterable(it) })
                    .concatMap({ createItem(index, it).doOnNext { index++ } })
                    .reduce(emptyList<RecyclerItemViewModel<*>>(), { t1, t2 -> t1 + t2 })
                    .toObservable()
            // Header items precede cached items in one section. If both are empty nothing is
            // emitted, and an error yields no mutations, so the real request still runs.
            Observable.concat(header().map { listOf<RecyclerItemViewModel<*>>(it) }, cachedList)
                    .reduce(emptyList<RecyclerItemViewModel<*>>(), { t1, t2 -> t1 + t2 })
                    .filter(Predicate { it.isNotEmpty() })
                    .map(::SetData)
                    .toObservable()
                    .flatMap(Function<SetData, ObservableSource<IMutation>>
                    { Observable.just(SetRefresh(true), it) })
                    .onErrorResumeNext(Observable.empty<IMutation>())
        } else {
            Observable.empty()
        }
    }

    override fun fetchData(refresh: Boolean): Observable<List<M>> {
        // A refresh restarts paging from the first mark.
        if (refresh) {
            (request as? PagedListLoader<*, *>)?.resetLastMark()
        }
        return request.requestList(refresh)
                .doOnError {
                    // Posted only when pageSize equals MessageKinds.second, and for an
                    // ApiThrowable only when isShow is set.
                    if (pageSize == MessageKinds.second && (it !is ApiThrowable || it.isShow)) {
                        EventBus.post(ErrorMessage(it.message ?: ""))
                    }
                }
    }

    override fun request(isInitialized: Boolean): Observable<IMutation> {
        // concat makes SetLoading(true) and the cached section arrive before the request's
        // mutations.
        return Observable.concat(setCache(isInitialized), super.request(isInitialized))
                .doOnDispose { Timber.e("dispose   " + "$this") }
    }
}
