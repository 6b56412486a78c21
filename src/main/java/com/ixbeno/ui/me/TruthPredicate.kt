/*
 * Returns each Boolean unchanged, so a filter keeps only true values.
 */
package com.ixbeno.ui.me

import io.reactivex.functions.Predicate

internal object TruthPredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t;
    }
}
