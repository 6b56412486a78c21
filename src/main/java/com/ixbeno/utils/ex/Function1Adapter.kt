package com.ixbeno.utils.ex

import io.reactivex.functions.Function

private class Function1Adapter(private val function: Function1<Any?, Any?>) : Function<Any?, Any?> {

    override fun apply(o: Any): Any? {
        // The input is passed through unchanged.
        return function.invoke(o)
    }
}
