/*
 * Passes only position 0; -1 and all other values fail.
 */
package com.ixbeno.ui.common

import io.reactivex.functions.Predicate

object ZeroPositionMatcher : Predicate<Int> {
    override fun test(t: Int): Boolean {
        return t == 0
    }
}
