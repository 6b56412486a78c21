package com.torririx.base.util.extensions

import com.torririx.base.util.RxBus
import io.reactivex.Observable

/**
 * The app's event bus, carried by [RxBus]: subscribers get the events posted after they subscribe.
 */
object EventBus {

    infix fun post(event: Any) = RxBus.post(event)

    /** `EventBus += event` posts it. */
    operator fun plusAssign(event: Any) = post(event)

    fun <T> observe(type: Class<T>): Observable<T> = RxBus.observeEvents(type)

    inline fun <reified T> observe(): Observable<T> = observe(T::class.java)

    fun <T> on(type: Class<T>): Observable<T> = observe(type)

    fun <T> subscribe(type: Class<T>): Observable<T> = observe(type)

    fun <T> toObservable(type: Class<T>): Observable<T> = observe(type)
}

// Posting and observing in the forms the callers use; all go through EventBus.
fun Any.post() = EventBus.post(this)
fun postEvent(event: Any) = EventBus.post(event)
@JvmName("postEventExt")
fun Any.postEvent() = EventBus.post(this)
@JvmName("postOf")
fun post(event: Any) = EventBus.post(event)
fun send(event: Any) = EventBus.post(event)

fun <T> Class<T>.observe(): Observable<T> = EventBus.observe(this)
@JvmName("observeOf")
fun <T> observe(type: Class<T>): Observable<T> = EventBus.observe(type)
fun <T> Class<T>.eventBus(): Observable<T> = EventBus.observe(this)
fun <T> Class<T>.observeEvent(): Observable<T> = EventBus.observe(this)
fun <T> Class<T>.observeEvents(): Observable<T> = EventBus.observe(this)
fun <T> Class<T>.toEventObservable(): Observable<T> = EventBus.observe(this)
fun <T> Class<T>.toEvents(): Observable<T> = EventBus.observe(this)
fun <T> Class<T>.toObservable(): Observable<T> = EventBus.observe(this)
