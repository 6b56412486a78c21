/*
 * Passes letter-bar indexes of zero or more and drops negative ones.
 */
package com.ixbeno.ui.common

import io.reactivex.functions.Predicate

object LetterFilter: Predicate<Int> {
    override fun test(it: Int): Boolean {
        return it >= 0
    }
}
