package com.ixbeno.ui.base

import com.adgvcxz.f_2
import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.adgvcxz.recyclerviewmodel.a
import com.adgvcxz.recyclerviewmodel.h_2
import com.adgvcxz.recyclerviewmodel.l
import com.adgvcxz.recyclerviewmodel.o
import com.adgvcxz.recyclerviewmodel.s
import com.adgvcxz.recyclerviewmodel.t
import com.adgvcxz.recyclerviewmodel.u
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.applySchedulers
import com.ixbeno.content.response.DeletedContent
import com.ixbeno.utils.DefaultSingleton
import com.ixbeno.utils.FlagHolder
import com.ixbeno.utils.ShowErrorLayout
import com.ixbeno.utils.ShowLoadingLayout
import com.ixbeno.utils.ShowNoDataLayout
import com.ixbeno.utils.ex.resultList
import io.reactivex.Observable
import io.reactivex.functions.Function

abstract class BaseRecyclerViewModel<M>(loading: Boolean = true, anim: Boolean = false) : l() {

    open val headerItems: List<h_2<out com.adgvcxz.h_2>> = emptyList()

    /**
     * headerItems is read here, during base construction, before any subclass initializer runs.
     */
    private val state: com.adgvcxz.recyclerviewmodel.i_2 = com.adgvcxz.recyclerviewmodel.i_2(headerItems, loading, anim)

    override fun d() = state

    open fun header(): Observable<out h_2<out com.adgvcxz.h_2>> = Observable.empty()

    private var headerLoaded = false

    override fun b(mutation: Observable<i_2>): Observable<i_2> {
        super.b(mutation)
        return mutation.doOnNext {
            if (it is s) {
                EventBus.post(ShowNoDataLayout(this,
                        if (headerLoaded) it.a().size <= 1 else it.a().isEmpty()))
                EventBus.post(ShowErrorLayout(this, false))
                EventBus.post(ShowLoadingLayout(this, false))
            } else if (it is o) {
                val state = c() as com.adgvcxz.recyclerviewmodel.i_2
                val lastItem = state.d().find { it is LoadingItemViewModel }
                if (lastItem == null) {
                    // Without a loading item, equal sizes mean nothing was added, so no-data is
                    // posted.
                    if (it.a().size == state.d().size)
                    {
                        EventBus.post(ShowNoDataLayout(this, true))
                        EventBus.post(ShowErrorLayout(this, false))
                        EventBus.post(ShowLoadingLayout(this, false))
                    }
                } else {
                    // A loading item sits in the state list but not in the incoming list, so one
                    // is subtracted: 6 entries including the loading item against 5 incoming posts
                    // no-data.
                    if (it.a().size == state.d().size - 1) {
                        EventBus.post(ShowNoDataLayout(this, true))
                        EventBus.post(ShowErrorLayout(this, false))
                        EventBus.post(ShowLoadingLayout(this, false))
                    }
                }
            } else if (it is a) {
                EventBus.post(ShowErrorLayout(this, false))
                EventBus.post(ShowLoadingLayout(this, false))
                EventBus.post(ShowNoDataLayout(this, false))
            }
        }
    }

    override fun a(event: f_2): Observable<i_2> {
        return when (event) {
            DefaultSingleton -> {
                // Concat runs these in order; if loading fails, the closing t(false) is never
                // emitted.
                Observable.concat(
                        Observable.just(t(true)) as Observable<i_2>,
                        a(true).map(ItemsMapper),
                        Observable.just(t(false)) as Observable<i_2>
                )
            }
            else -> super.a(event)
        }
    }

    abstract fun getData(refresh: Boolean): Observable<List<M>>

    open fun getPageSize(): Int {
        return 20
    }

    override fun a(refresh: Boolean): Observable<i_2> {
        // New positions continue after the existing rows, not counting the loading item; a refresh
        // restarts them at 0.
        var count = if (refresh) 0 else (c() as com.adgvcxz.recyclerviewmodel.i_2).d().filter { it !is LoadingItemViewModel }.size
        return getData(refresh).applySchedulers()
                .doOnError {
                    // The error layout appears only when refreshing an empty list, so a failed
                    // page load keeps the rows on screen.
                    if (refresh && (c() as com.adgvcxz.recyclerviewmodel.i_2).d().isEmpty()) {
                        EventBus.post(ShowErrorLayout(this, true))
                    }
                    EventBus.post(ShowLoadingLayout(this, false))
                    EventBus.post(ShowNoDataLayout(this, false))
                }
                .doOnNext {
                    if (refresh) {
                        EventBus.post(ShowNoDataLayout(this,
                                if (headerLoaded) it.size <= 1 else it.isEmpty()))
                        EventBus.post(ShowErrorLayout(this, false))
                        EventBus.post(ShowLoadingLayout(this, false))
                    }
                    // Posted on every emission, for refreshes and later pages alike.
                    EventBus.post(FlagHolder(this))
                }
                .doOnSubscribe {
                    // The loading layout appears only when refreshing an empty list; paging and
                    // refreshing a filled list keep the rows visible.
                    if (refresh && (c() as com.adgvcxz.recyclerviewmodel.i_2).d().isEmpty()) {
                        EventBus.post(ShowLoadingLayout(this, true))
                        EventBus.post(ShowNoDataLayout(this, false))
                        EventBus.post(ShowErrorLayout(this, false))
                    }
                }
                .run {
                    resultList(this, refresh, {
                        // Setting this flag raises the empty threshold used when posting no-data.
                        header().doOnNext { headerLoaded = true }
                    }, {
                        when {
                            it !is DeletedContent || !it.is_deleted() -> {
                                // The counter advances only when an item is emitted, so skipped
                                // deleted content takes no position: two rows, a deleted one, then
                                // another give positions 0, 1, 2.
                                createItem(count, it).doOnNext { count++ }
                            }
                            else -> Observable.empty()
                        }
                    }, true, getPageSize())
                }
    }

    abstract fun createItem(position: Int, model: M): Observable<out h_2<out com.adgvcxz.h_2>>

    // Turns the mutation that appends loaded items into one that replaces them
    private object ItemsMapper : Function<i_2, i_2> {

        override fun apply(it: i_2): i_2 = when (it) {
            is u -> s(it.a())
            else -> it
        }
    }
}
