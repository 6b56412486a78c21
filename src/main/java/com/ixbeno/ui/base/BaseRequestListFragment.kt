/*
 * Builds a list fragment's view model as an anonymous BaseRequestListViewModel wired to the
 * fragment's overridable hooks. The loader from createRequest goes to the view model's
 * constructor. Each item comes from loadPage, which receives the item position as its page
 * argument. The header comes from getEmptyDataStream and the page size from getDefaultPageSize.
 * Mutations pass through preprocessMutations, then the parent's transformMutation, then
 * createItemBinder, while events pass through transformEvents.
 */
package com.ixbeno.ui.base

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.network.base.ListLoader
import io.reactivex.Observable

abstract class BaseRequestListFragment<T> : BaseListFragment<BaseRequestListViewModel<ListLoader<T>, T>>() {

    abstract fun createRequest(): ListLoader<T>

    abstract fun loadPage(page: Int, model: T): Observable<out RecyclerItemViewModel<*>>

    open fun getEmptyDataStream(): Observable<out RecyclerItemViewModel<*>> = Observable.empty()

    /**
     * createRequest runs every time createViewModel runs, and the view model keeps that loader.
     */
    override fun createViewModel(): BaseRequestListViewModel<ListLoader<T>, T> =
            object : BaseRequestListViewModel<ListLoader<T>, T>(createRequest()) {
                override fun createItem(position: Int, model: T): Observable<out RecyclerItemViewModel<*>> =
                        loadPage(position, model)

                override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> =
                        createItemBinder(super.transformMutation(preprocessMutations(mutation)))

                override fun header(): Observable<out RecyclerItemViewModel<*>> = getEmptyDataStream()

                override fun getPageSize(): Int {
                    return getDefaultPageSize()
                }

                override fun transformEvent(event: Observable<IEvent>): Observable<IEvent> {
                    val e = transformEvents(event)
                    super.transformEvent(e)
                    return e
                }
            }

    /**
     * This wraps the stream after the parent's transformMutation, so it also sees the parent's
     * mutations.
     */
    open fun createItemBinder(mutation: Observable<IMutation>): Observable<IMutation> = mutation

    open fun transformEvents(event: Observable<IEvent>): Observable<IEvent> = event

    /**
     * This runs before the parent's transformMutation sees the stream.
     */
    open fun preprocessMutations(mutation: Observable<IMutation>): Observable<IMutation> = mutation

    /**
     * 默认加载的pageSize
     */
    open fun getDefaultPageSize(): Int = 20
}
