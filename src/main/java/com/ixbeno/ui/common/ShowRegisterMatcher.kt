package com.ixbeno.ui.common

import com.ixbeno.utils.ShowRegisterDate2
import io.reactivex.functions.Predicate

object ShowRegisterMatcher : Predicate<ShowRegisterDate2> {
    override fun test(t: ShowRegisterDate2): Boolean {
        // Passes only events whose show flag is true.
        return t.show
    }
}
