/*
 * Identity test on Boolean; a filter using it passes only true.
 */
package com.ixbeno.ui.me

import io.reactivex.functions.Predicate

internal object TruthPredicateB : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t;
    }
}
