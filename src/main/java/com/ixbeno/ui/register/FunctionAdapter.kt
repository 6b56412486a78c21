/*
 * Wraps a Kotlin lambda so it can be passed where RxJava expects a Function.
 */
package com.ixbeno.ui.register

import io.reactivex.functions.Function

internal class FunctionAdapter<T : Any, U>(private val f:(T) -> U): Function<T, U> {
    override fun apply(t: T): U {
        return f.invoke(t)
    }
}
