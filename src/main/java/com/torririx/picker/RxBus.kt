/*
 * Process-wide bus: posts reach a serialized PublishSubject; subscribers get only later events of
 * the requested class.
 */
package com.torririx.picker

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object RxBus {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(o: Any) {
        bus.onNext(o)
    }

    fun <T> eventsOf(type: Class<T>): Observable<T> = bus.ofType(type)

}
