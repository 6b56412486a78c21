/*
 * Kotlin predicate that is true for a Moments whose moment_id equals the deleted event's momentId.
 */
package com.ixbeno.ui.common

import com.ixbeno.content.response.Moments
import com.ixbeno.utils.MomentsDeletedEvent

class MomentMatcher(private val event: MomentsDeletedEvent) : Function1<Moments, Boolean> {
    override fun invoke(moment: Moments): Boolean {
        return moment.moment_id == event.model.momentId
    }
}
