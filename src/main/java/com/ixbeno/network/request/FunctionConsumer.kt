package com.ixbeno.network.request

import io.reactivex.functions.Consumer

class FunctionConsumer(private val callback: (data: Any?) -> Unit) : Consumer<Any> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
