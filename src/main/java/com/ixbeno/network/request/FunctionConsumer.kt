/*
 * Adapts a Kotlin lambda into an RxJava Consumer that forwards each value.
 */
package com.ixbeno.network.request

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val callback: (data: T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        callback(t)
    }
}
