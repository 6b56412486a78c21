/*
 * Passes models whose days, hours, minutes and seconds are all zero, the complement of
 * CountdownActiveFilter.
 */
package com.ixbeno.ui.feature

import io.reactivex.functions.Predicate

object NoCountdownFilter : Predicate<FeatureModel> {
    override fun test(it: FeatureModel) =
        it.days == 0 && it.hours == 0 && it.minutes == 0 && it.seconds == 0
}
