/*
 * Lets an activity define a list screen by giving only a ListLoader and an item factory.
 * createModel builds an anonymous BaseRequestListViewModel that passes createItem calls to the
 * activity and merges the activity's extra mutation and event streams into the model's own.
 */
package com.ixbeno.ui.base

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.network.base.ListLoader
import io.reactivex.Observable

abstract class BaseRequestListActivity<T> : BaseListActivity<BaseRequestListViewModel<ListLoader<T>, T>>() {

    override fun createModel(): BaseRequestListViewModel<ListLoader<T>, T> {
        // A new data source is created each time createModel is called.
        return object : BaseRequestListViewModel<ListLoader<T>, T>(createDataSource()) {
            override fun createItem(position: Int, model: T): Observable<out RecyclerItemViewModel<out com.adgvcxz.IModel>> {
                return this@BaseRequestListActivity.createItem(position, model)
            }

            override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
                // The activity's mutations are merged in before the superclass's
                // transformMutation, so the superclass handles them like its own.
                return super.transformMutation(Observable.merge(mutation, this@BaseRequestListActivity.transformMutation()))
            }

            override fun transformEvent(event: Observable<IEvent>): Observable<IEvent> {
                // The activity's events join the incoming event stream here.
                return Observable.merge(event, this@BaseRequestListActivity.transformEvent())
            }
        }
    }

    /**
     * The default is empty, so the merge adds nothing.
     */
    open fun transformMutation(): Observable<IMutation> {
        return Observable.empty()
    }

    open fun transformEvent(): Observable<IEvent> {
        return Observable.empty()
    }

    abstract fun createDataSource(): ListLoader<T>

    abstract fun createItem(position: Int, model: T): Observable<out RecyclerItemViewModel<out com.adgvcxz.IModel>>
}
