package com.torririx.base.util.extensions

import android.os.Handler
import android.os.Looper
import android.view.View
import com.adgvcxz.AFViewModel
import com.adgvcxz.IEvent
import com.adgvcxz.IModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Binds a view model's model to views and views' events to actions, the subscriptions going to
 * [disposables]. Value binders run their action with each new (distinct) value the selector reads
 * from the model; event binders run their action on each event of the view, and send what the
 * action returns to the view model when it is an [IEvent].
 */
class ModelScope<M : IModel>(val viewModel: AFViewModel<M>, val disposables: CompositeDisposable) {

    /**
     * A selector may read another view model too (a list's rows, which change just after the state it signals): it is
     * read again once the main thread is free, and a value that changed meanwhile runs the action.
     */
    fun <T> bindValue(selector: M.() -> T, action: T.(T) -> Unit) {
        disposables.add(viewModel.model
                .switchMap { Observable.just(it).concatWith(Observable.just(it).observeOn(AndroidSchedulers.mainThread())) }
                .map { Value(it.selector()) }
                .distinctUntilChanged()
                .subscribe { @Suppress("UNCHECKED_CAST") val value = it.value as T; onMain { value.action(value) } })
    }

    fun <V : View, T : Any> bindEvent(events: V.(V) -> Observable<T>, view: V, action: T.(T) -> Any?) {
        disposables.add(view.events(view).subscribe {
            val result = it.action(it)
            if (result is IEvent) viewModel.action.onNext(result)
        })
    }

    fun <V : View> bindClicks(events: V.(V) -> Observable<out Any>, vararg views: Pair<V, () -> Unit>) {
        views.forEach { (view, action) -> disposables.add(view.events(view).subscribe { action() }) }
    }

    /** As bindValue, with [transform] applied to the stream of (non-null) values first. */
    fun <T> bindState(selector: M.() -> T, action: T.(T) -> Unit, transform: Observable<T>.(Observable<T>) -> Observable<T>) {
        @Suppress("UNCHECKED_CAST")
        val values = viewModel.model
                .map { Value(it.selector()) }
                .distinctUntilChanged()
                .filter { it.value != null }
                .map { it.value as T }
        disposables.add(values.transform(values).subscribe { onMain { it.action(it) } })
    }

    /** Like bindValue, with [transform] applied to the (non-null) values before the action. */
    fun <T> bindValue(selector: M.() -> T, action: T.(T) -> Unit, transform: Observable<T>.() -> Observable<T>) {
        @Suppress("UNCHECKED_CAST")
        disposables.add(viewModel.model
                .map { Value(it.selector()) }
                .distinctUntilChanged()
                .filter { it.value != null }
                .map { it.value as T }
                .transform()
                .subscribe { onMain { it.action(it) } })
    }

    /** Sends what each view's action returns to the view model (when it is an [IEvent]) on each event of the view. */
    fun <V : View> bindAction(events: V.(V) -> Observable<out Any>, vararg views: Pair<V, () -> Any?>) {
        views.forEach { (view, action) ->
            disposables.add(view.events(view).subscribe {
                val result = action()
                if (result is IEvent) viewModel.action.onNext(result)
            })
        }
    }

    /** Views are touched on the main thread: a value that arrives on another thread is posted there. */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }

    // The other names the callers use for the binders above.
    fun <T> bindProperty(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <T> bindProperty(scope: ModelScope<M>, selector: M.() -> T, action: T.(T) -> Unit) = scope.bindValue(selector, action)
    fun <T> bindState(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <T> bindSelector(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <T> bindField(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <T> reactTo(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <T> observeState(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <T> bind(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <T> bindTo(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <T> observe(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
    fun <V : View, T : Any> bindClick(events: V.(V) -> Observable<T>, view: V, action: T.(T) -> Any?) = bindEvent(events, view, action)
    fun <V : View, T : Any> bindAction(events: V.(V) -> Observable<T>, view: V, action: T.(T) -> Any?) = bindEvent(events, view, action)
    fun <V : View, T : Any> bindView(events: V.(V) -> Observable<T>, view: V, action: T.(T) -> Any?) = bindEvent(events, view, action)
    fun <V : View> bindViews(events: V.(V) -> Observable<out Any>, vararg views: Pair<V, () -> Unit>) = bindClicks(events, *views)
    fun <V : View> bindViewEvents(events: V.(V) -> Observable<out Any>, vararg views: Pair<V, () -> Unit>) = bindClicks(events, *views)
    fun <V : View> bindEvents(events: V.(V) -> Observable<out Any>, vararg views: Pair<V, () -> Unit>) = bindClicks(events, *views)
    fun <V : View> bindEvent(events: V.(V) -> Observable<out Any>, vararg views: Pair<V, () -> Unit>) = bindClicks(events, *views)

    /** Carries a value that may be null (RxJava carries no nulls). */
    private data class Value(val value: Any?)
}

fun <M : IModel> AFViewModel<M>.bindModel(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) {
    ModelScope(this, disposables).let { it.init(it) }
}

@JvmName("bindModelOf")
fun <M : IModel> bindModel(viewModel: AFViewModel<M>, disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) =
        viewModel.bindModel(disposables, init)

// The other names the callers use for bindModel.
@JvmName("bindScopeOf")
fun <M : IModel> bindScope(viewModel: AFViewModel<M>, disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = viewModel.bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindScope(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindViewModel(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindViewModelEvents(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindEvents(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.observeModel(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindView(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindAction(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bind(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindTo(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindProperty(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.bindStore(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.factory(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
fun <M : IModel> AFViewModel<M>.observe(disposables: CompositeDisposable, init: ModelScope<M>.(ModelScope<M>) -> Unit) = bindModel(disposables, init)
