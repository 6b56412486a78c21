/*
 * Reacts to a successful abandon request by reporting a failed verification to UserService.
 */
package com.ixbeno.ui.verify

import com.ixbeno.UserService
import com.ixbeno.content.response.Success
import io.reactivex.functions.Consumer

object AbandonSuccessConsumer : Consumer<Success> {
    override fun accept(it: Success?) {
        UserService.instance.onVerifyFailed()
    }
}
