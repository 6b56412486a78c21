/*
 * Yields the tested value itself, so false items get filtered out.
 */
package com.ixbeno.ui.me

import io.reactivex.functions.Predicate

internal object TruthPredicateD : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t;
    }
}
