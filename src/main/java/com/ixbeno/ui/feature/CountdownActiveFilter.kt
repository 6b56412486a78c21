/*
 * Passes models whose countdown has any nonzero days, hours, minutes or seconds.
 */
package com.ixbeno.ui.feature

import io.reactivex.functions.Predicate

object CountdownActiveFilter : Predicate<FeatureModel> {
    override fun test(it: FeatureModel) =
        it.days != 0 || it.hours != 0 || it.minutes != 0 || it.seconds != 0
}
