/*
 * Ends a stream when its activity is destroyed: a subject fires at ON_DESTROY, and takeUntil
 * completes the stream when it does.
 */
package com.torririx.base.util.extensions

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Ends the stream when [activity] (a LifecycleOwner) is destroyed.
 */
fun <T> Observable<T>.bindToLifecycle(activity: Activity): Observable<T> {
    // An activity that is not a LifecycleOwner gets the stream back unchanged, and this never ends
    // it.
    val owner = activity as? LifecycleOwner ?: return this
    val destroyed = PublishSubject.create<Unit>()
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) destroyed.onNext(Unit)
    })
    return takeUntil(destroyed)
}
