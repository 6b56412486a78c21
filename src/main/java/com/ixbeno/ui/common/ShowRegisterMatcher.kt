/*
 * Lets a ShowEvent through only when its show flag is true.
 */
package com.ixbeno.ui.common

import com.ixbeno.utils.ShowEvent
import io.reactivex.functions.Predicate

object ShowRegisterMatcher : Predicate<ShowEvent> {
    override fun test(t: ShowEvent): Boolean {
        return t.show
    }
}
