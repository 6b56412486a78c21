/*
 * Passes a Boolean through only when it is true.
 */
package com.ixbeno.ui.verify

import io.reactivex.functions.Predicate

object VerifyStatusFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
