/*
 * Turns any login error into an API message and posts it on the shared event bus.
 */
package com.ixbeno.utils

import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.utils.ex.toApiMessage

object LoginFailureConsumer : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        EventBus.post(ErrorMessage(t.toApiMessage()))
    }
}
