/*
 * Each extension here has a ModelScope member with the same name and parameters. Kotlin ranks
 * members above extensions, so each body's unqualified call reaches that member, and no extension
 * calls itself. Through the members, every value binder ends in bindValue, and every view binder
 * ends in bindEvent or bindClicks.
 */
package com.torririx.base.util.extensions

import android.view.View
import com.adgvcxz.IModel
import io.reactivex.Observable

// The ModelScope binders as top-level names, so that the files importing them by name resolve;
// a call inside a ModelScope block reaches the member of the same name.
fun <M : IModel, T> ModelScope<M>.bindValue(selector: M.() -> T, action: T.(T) -> Unit) = bindValue(selector, action)
/**
 * Resolves to the two-argument member bindState, which forwards to bindValue, not to the overload
 * that takes a transform.
 */
fun <M : IModel, T> ModelScope<M>.bindState(selector: M.() -> T, action: T.(T) -> Unit) = bindState(selector, action)
fun <M : IModel, T> ModelScope<M>.bindSelector(selector: M.() -> T, action: T.(T) -> Unit) = bindSelector(selector, action)
fun <M : IModel, T> ModelScope<M>.bindField(selector: M.() -> T, action: T.(T) -> Unit) = bindField(selector, action)
fun <M : IModel, T> ModelScope<M>.reactTo(selector: M.() -> T, action: T.(T) -> Unit) = reactTo(selector, action)
fun <M : IModel, T> ModelScope<M>.observeState(selector: M.() -> T, action: T.(T) -> Unit) = observeState(selector, action)
fun <M : IModel, V : View, T : Any> ModelScope<M>.bindEvent(events: V.(V) -> Observable<T>, view: V, action: T.(T) -> Any?) = bindEvent(events, view, action)
fun <M : IModel, V : View, T : Any> ModelScope<M>.bindClick(events: V.(V) -> Observable<T>, view: V, action: T.(T) -> Any?) = bindClick(events, view, action)
/**
 * The spread operator hands the vararg array on to the member as separate pairs.
 */
fun <M : IModel, V : View> ModelScope<M>.bindClicks(events: V.(V) -> Observable<out Any>, vararg views: Pair<V, () -> Unit>) = bindClicks(events, *views)
fun <M : IModel, V : View> ModelScope<M>.bindViewEvents(events: V.(V) -> Observable<out Any>, vararg views: Pair<V, () -> Unit>) = bindViewEvents(events, *views)
