package com.ixbeno.ui.common

import com.ixbeno.utils.UserUpdatedEvent
import io.reactivex.functions.Function

object UserIdMapper : Function<UserUpdatedEvent, String> {
    override fun apply(t: UserUpdatedEvent): String {
        // Maps each event to the user_id of its user.
        return t.user.user_id
    }
}
