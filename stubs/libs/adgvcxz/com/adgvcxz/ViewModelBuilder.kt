// Stand-in for the com.adgvcxz "viewmodel" library: the model-binding DSL (toBind). Written from the callers.
package com.adgvcxz

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** `viewModel.toBind { section { filter { distinctUntilChanged() }; item { value { name }; behavior { text = it } } } }` */
fun <M : IModel> AFViewModel<M>.toBind(init: ViewModelBuilder<M>.() -> Unit): List<Disposable> =
        ViewModelBuilder(this).apply(init).disposables

// The other names of the DSL that callers use: bindViewModel<M> {} = toBind, listBinding = section,
// binding = item, onChanged = behavior.
fun <M : IModel> AFViewModel<M>.bindViewModel(init: ViewModelBuilder<M>.() -> Unit): List<Disposable> = toBind(init)

class ViewModelBuilder<M : IModel>(val viewModel: AFViewModel<M>) {

    fun <T> listBinding(init: ViewModelSection<M, T>.() -> Unit) = section(init)


    val disposables = mutableListOf<Disposable>()

    /** A group of items whose values have the same type [T]. */
    fun <T> section(init: ViewModelSection<M, T>.() -> Unit) {
        disposables.addAll(ViewModelSection<M, T>().apply(init).build(viewModel.model))
    }
}

class ViewModelSection<M : IModel, T> {

    private var filter: Observable<T>.() -> Observable<T> = { this }
    private val items = mutableListOf<ViewModelItem<M, T>>()

    /** Applied to the value stream of each item of the section. */
    fun filter(filter: Observable<T>.() -> Observable<T>) {
        this.filter = filter
    }

    fun item(init: ViewModelItem<M, T>.() -> Unit) {
        items.add(ViewModelItem<M, T>().apply(init))
    }

    fun binding(init: ViewModelItem<M, T>.() -> Unit) = item(init)

    internal fun build(model: Observable<M>): List<Disposable> = items.map { it.bind(model, filter) }
}

class ViewModelItem<M : IModel, T> {

    private lateinit var value: M.() -> T
    private var behavior: (T) -> Unit = {}

    fun value(value: M.() -> T) {
        this.value = value
    }

    fun behavior(behavior: (T) -> Unit) {
        this.behavior = behavior
    }

    fun onChanged(behavior: (T) -> Unit) = behavior(behavior)

    /** A null value is not passed on (RxJava carries no nulls). */
    internal fun bind(model: Observable<M>, filter: Observable<T>.() -> Observable<T>): Disposable =
            model.flatMap { m -> m.value().let { if (it == null) Observable.empty() else Observable.just(it) } }
                    .filter()
                    .subscribe { behavior(it) }
}
