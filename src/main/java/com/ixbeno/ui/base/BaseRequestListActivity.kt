package com.ixbeno.ui.base

import com.adgvcxz.f_2
import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.ixbeno.network.base.ListLoader
import io.reactivex.Observable

abstract class BaseRequestListActivity<T> : BaseListActivity<BaseRequestListViewModel<ListLoader<T>, T>>() {

    override fun createModel(): BaseRequestListViewModel<ListLoader<T>, T> {
        // The data source is created once, when the model is built.
        return object : BaseRequestListViewModel<ListLoader<T>, T>(createDataSource()) {
            override fun createItem(position: Int, model: T): Observable<h_2<out com.adgvcxz.h_2>> {
                return this@BaseRequestListActivity.createItem(position, model)
            }

            override fun b(mutation: Observable<i_2>): Observable<i_2> {
                // Activity mutations are merged before the base handling, so they also drive the
                // layout events.
                return super.b(Observable.merge(mutation, this@BaseRequestListActivity.transformMutation()))
            }

            override fun a(event: Observable<f_2>): Observable<f_2> {
                // Activity events join the model's own; the default empty stream leaves them
                // unchanged.
                return Observable.merge(event, this@BaseRequestListActivity.transformEvent())
            }
        }
    }

    open fun transformMutation(): Observable<i_2> {
        return Observable.empty()
    }

    open fun transformEvent(): Observable<f_2> {
        return Observable.empty()
    }

    abstract fun createDataSource(): ListLoader<T>

    abstract fun createItem(position: Int, model: T): Observable<h_2<out com.adgvcxz.h_2>>
}
