/*
 * Passes its input straight back, letting only true through a filter.
 */
package com.ixbeno.ui.me

import io.reactivex.functions.Predicate

internal object TruthPredicateC : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t;
    }
}
