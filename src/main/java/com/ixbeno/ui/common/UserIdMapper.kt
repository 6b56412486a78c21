/*
 * Maps a UserEvent to the user_id of its user.
 */
package com.ixbeno.ui.common

import com.ixbeno.utils.UserEvent
import io.reactivex.functions.Function

object UserIdMapper : Function<UserEvent, String> {
    override fun apply(t: UserEvent): String {
        return t.user.user_id
    }
}
