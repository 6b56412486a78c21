/*
 * Drives a paged RecyclerView list. request() loads a page through the subclass's fetchData, turns
 * each model into an item with createItem, skips deleted content and can put header() items first.
 * Refresh wraps that load between SetRefresh(true) and SetRefresh(false). Along the way, both the
 * request callbacks and transformMutation post ShowLoadingLayout, ShowErrorLayout,
 * ShowNoDataLayout and ListLoadedEvent on EventBus, so the screen can switch its overlays.
 * headerLoaded is set while the header loads and is later read by the SetData empty check.
 */
package com.ixbeno.ui.base

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.LoadingItemViewModel
import com.adgvcxz.recyclerviewmodel.AppendData
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerViewModel
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.adgvcxz.recyclerviewmodel.SetData
import com.adgvcxz.recyclerviewmodel.SetRefresh
import com.adgvcxz.recyclerviewmodel.UpdateData
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.applySchedulers
import com.ixbeno.content.response.DeletedContent
import com.ixbeno.utils.ListLoadedEvent
import com.ixbeno.utils.ShowErrorLayout
import com.ixbeno.utils.ShowLoadingLayout
import com.ixbeno.utils.ShowNoDataLayout
import com.ixbeno.utils.ex.resultList
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * loading and anim only feed the initial RecyclerModel.
 */
abstract class BaseRecyclerViewModel<M>(loading: Boolean = true, anim: Boolean = false) : RecyclerViewModel() {

    /**
     * These items go into the initial model before any load has run.
     */
    open val headerItems: List<RecyclerItemViewModel<out com.adgvcxz.IModel>> = emptyList()

    /**
     * The model is built once, and initModel always returns this same instance.
     */
    private val state: com.adgvcxz.recyclerviewmodel.RecyclerModel = com.adgvcxz.recyclerviewmodel.RecyclerModel(headerItems, loading, anim)

    override val initModel get() = state

    // The names some list screens use for the current model and for action.
    val section get() = currentModel()
    val mutationSubject get() = action
    fun eventSubject() = action
    fun getStateSubject() = action
    fun getSections() = currentModel()

    /**
     * By default no header is emitted, so headerLoaded stays false.
     */
    open fun header(): Observable<out RecyclerItemViewModel<out com.adgvcxz.IModel>> = Observable.empty()

    /**
     * Once true, a SetData holding one item counts as empty, because that item is taken to be the
     * header; for example, a header plus no rows gives a data size of 1, so the no-data layout is
     * shown.
     */
    private var headerLoaded = false

    /**
     * Watches each mutation without changing it and only posts overlay events.
     */
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        super.transformMutation(mutation)
        return mutation.doOnNext {
            if (it is SetData) {
                EventBus.post(ShowNoDataLayout(this,
                        if (headerLoaded) it.data.size <= 1 else it.data.isEmpty()))
                EventBus.post(ShowErrorLayout(this, false))
                EventBus.post(ShowLoadingLayout(this, false))
            } else if (it is RemoveData) {
                val state = currentModel()
                // A LoadingItemViewModel in the list means one row is not data and must be left
                // out of the "everything removed" count.
                val lastItem = state.items.find { it is LoadingItemViewModel }
                if (lastItem == null) {
                    if (it.index.size == state.items.size)
                    {
                        EventBus.post(ShowNoDataLayout(this, true))
                        EventBus.post(ShowErrorLayout(this, false))
                        EventBus.post(ShowLoadingLayout(this, false))
                    }
                } else {
                    // For example, 5 items, one of them the loading row: removing 4 indices leaves
                    // no data.
                    if (it.index.size == state.items.size - 1) {
                        EventBus.post(ShowNoDataLayout(this, true))
                        EventBus.post(ShowErrorLayout(this, false))
                        EventBus.post(ShowLoadingLayout(this, false))
                    }
                }
            } else if (it is AppendData) {
                // Appending means content exists, so every overlay is hidden.
                EventBus.post(ShowErrorLayout(this, false))
                EventBus.post(ShowLoadingLayout(this, false))
                EventBus.post(ShowNoDataLayout(this, false))
            }
        }
    }

    /**
     * Only Refresh is handled here; every other event goes to the base class.
     */
    override fun mutate(event: IEvent): Observable<IMutation> {
        return when (event) {
            Refresh -> {
                // Concat runs these in order; a failed load ends quietly so the closing t(false)
                // is still emitted.
                Observable.concat(
                        Observable.just(SetRefresh(true)) as Observable<IMutation>,
                        request(true).map(ItemsMapper).onErrorResumeNext(Observable.empty<IMutation>()),
                        Observable.just(SetRefresh(false)) as Observable<IMutation>
                )
            }
            else -> super.mutate(event)
        }
    }

    abstract fun fetchData(refresh: Boolean): Observable<List<M>>

    open fun getPageSize(): Int {
        return 20
    }

    override fun request(refresh: Boolean): Observable<IMutation> {
        // Item positions continue from what is already shown. On refresh the count starts at 0;
        // otherwise 20 data rows plus a loading row start the next page at position 20.
        var count = if (refresh) 0 else currentModel().items.filter { it !is LoadingItemViewModel }.size
        return fetchData(refresh).applySchedulers()
                .doOnError {
                    // The error layout appears only when a refresh fails on an empty list; a
                    // failure on later pages keeps the existing rows visible.
                    if (refresh && currentModel().items.isEmpty()) {
                        EventBus.post(ShowErrorLayout(this, true))
                    }
                    EventBus.post(ShowLoadingLayout(this, false))
                    EventBus.post(ShowNoDataLayout(this, false))
                }
                .doOnNext {
                    // Only a refresh decides the no-data state, while ListLoadedEvent is posted
                    // for every emitted list.
                    if (refresh) {
                        EventBus.post(ShowNoDataLayout(this, it.isEmpty()))
                        EventBus.post(ShowErrorLayout(this, false))
                        EventBus.post(ShowLoadingLayout(this, false))
                    }
                    EventBus.post(ListLoadedEvent(this))
                }
                .doOnSubscribe {
                    // The full-screen loading layout is shown only for a refresh of an empty list.
                    if (refresh && currentModel().items.isEmpty()) {
                        EventBus.post(ShowLoadingLayout(this, true))
                        EventBus.post(ShowNoDataLayout(this, false))
                        EventBus.post(ShowErrorLayout(this, false))
                    }
                }
                .run {
                    resultList(refresh, {
                        header().doOnNext { headerLoaded = true }
                    }, {
                        when {
                            // A DeletedContent with is_deleted true produces no item. count grows
                            // only when an item is emitted, so deleted entries use no position:
                            // with A, a deleted B and C handled in order, C gets position 1.
                            it !is DeletedContent || !it.is_deleted -> {
                                createItem(count, it).doOnNext { count++ }
                            }
                            else -> Observable.empty()
                        }
                    }, true, getPageSize())
                }
    }

    abstract fun createItem(position: Int, model: M): Observable<out RecyclerItemViewModel<out com.adgvcxz.IModel>>

    // Turns the mutation that appends loaded items into one that replaces them
    private object ItemsMapper : Function<IMutation, IMutation> {

        // Used only in the Refresh path, so a refreshed page replaces the list, and the resulting
        // SetData runs the empty-list check in transformMutation.
        override fun apply(it: IMutation): IMutation = when (it) {
            is UpdateData -> SetData(it.data)
            else -> it
        }
    }
}
