// Stand-in for the com.adgvcxz "viewmodel" library: the event DSL (toEvents). Written from the callers.
package com.adgvcxz

import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** `viewModel.toEvents { section { observable { clicks() }; actionItem { view = v; action { } } } }` */
fun <M : IModel> AFViewModel<M>.toEvents(init: EventBuilder<M>.() -> Unit): List<Disposable> =
        EventBuilder(this).apply(init).disposables

class EventBuilder<M : IModel>(val viewModel: AFViewModel<M>) {

    val disposables = mutableListOf<Disposable>()

    fun section(init: EventSection.() -> Unit) {
        disposables.addAll(EventSection().apply(init).build())
    }
}

class EventSection {

    private var observable: View.() -> Observable<out Any> = { Observable.empty<Any>() }
    private val items = mutableListOf<ActionItem>()

    /** The events each item's view gives (e.g. its clicks). */
    fun observable(observable: View.() -> Observable<out Any>) {
        this.observable = observable
    }

    fun actionItem(init: ActionItem.() -> Unit) {
        items.add(ActionItem().apply(init))
    }

    internal fun build(): List<Disposable> = items.map { item ->
        item.filter(item.view.observable().map { it as Any }).subscribe { item.action(it) }
    }
}

class ActionItem {

    lateinit var view: View
    internal var filter: Observable<Any>.() -> Observable<Any> = { this }
    internal var action: (Any) -> Unit = {}

    fun filter(filter: Observable<Any>.() -> Observable<Any>) {
        this.filter = filter
    }

    fun action(action: (Any) -> Unit) {
        this.action = action
    }
}
