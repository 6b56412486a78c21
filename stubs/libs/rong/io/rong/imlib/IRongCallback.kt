// Stands in for RongCloud IM (IMLib send callback); the stand-in talks to the backend replacement's /im endpoints.
package io.rong.imlib

import io.rong.imlib.model.Message

interface IRongCallback {
    interface ISendMessageCallback {
        fun onAttached(message: Message?)
        fun onSuccess(message: Message?)
        fun onError(message: Message?, code: RongIMClient.ErrorCode?)
    }
}
