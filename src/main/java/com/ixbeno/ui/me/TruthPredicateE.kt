/*
 * Answers with the given Boolean, keeping true and dropping false values.
 */
package com.ixbeno.ui.me

import io.reactivex.functions.Predicate

internal object TruthPredicateE : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t;
    }
}
