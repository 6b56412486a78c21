/*
 * Rx filter predicate that passes a string only when it has one or more characters.
 */
package com.ixbeno.ui.me

import io.reactivex.functions.Predicate

object NonEmptyStringPredicate : Predicate<String> {
    override fun test(it: String): Boolean {
        return it.isNotEmpty()
    }
}
