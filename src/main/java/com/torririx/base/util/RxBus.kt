package com.torririx.base.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 *  Desc：Bus事件总线
 */
object RxBus {

    /**
     * Serialized, so post may be called from several threads. Subscribers get only events posted
     * after they subscribe.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    /**
     * Pass any event down to event listeners.
     */
    fun post(o: Any) {
        bus.onNext(o)
    }

    fun <T>observeEvents(type: Class<T>): Observable<T> {
        // Also delivers subclasses of type.
        return bus.ofType(type)
    }
}
