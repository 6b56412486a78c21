/*
 * Rx step suited to flatMap that ignores the Success it gets and switches to a new
 * CurrentUserRequest fetch of the current user.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.response.Success
import com.ixbeno.content.response.User
import com.ixbeno.network.request.account.CurrentUserRequest
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

object UserRefreshMapper : Function<Success, ObservableSource<out User>> {
    override fun apply(it: Success): ObservableSource<out User> {
        return CurrentUserRequest().fetchCurrentUser()
    }
}
