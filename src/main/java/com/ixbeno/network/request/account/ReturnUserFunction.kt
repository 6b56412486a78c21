/*
 * Maps any StateInfo emission to the User captured at construction, so a chain can fetch state
 * info and still emit the user.
 */
package com.ixbeno.network.request.account

import com.ixbeno.content.response.StateInfo
import com.ixbeno.content.response.User
import io.reactivex.functions.Function

internal class ReturnUserFunction(private val user: User)
    : Function<StateInfo, User> {

    override fun apply(it: StateInfo): User {
        return user
    }
}
