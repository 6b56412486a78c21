/*
 * Implements the RongIM send-message callback with all three hooks left empty, so a message can be
 * sent while its outcome is ignored.
 */
package com.ixbeno.utils.rong

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class EmptySendCallback internal constructor() : IRongCallback.ISendMessageCallback {

    override fun onAttached(message: Message?) {
    }

    override fun onSuccess(message: Message?) {
    }

    override fun onError(message: Message?, code: RongIMClient.ErrorCode?) {
    }

}
