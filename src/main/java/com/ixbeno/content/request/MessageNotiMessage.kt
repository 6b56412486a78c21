package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

/**
 * Request 对应的 API 接口
 * FileName: MessageNotiMessage
 */
data class MessageNotiMessage(
        val switch_open: String
) : RequestModel<Success>() {
    /**
     * 请求 API 的名字
     */
    override val api_name: String get() {
        // switch_open has no default, so every caller must state the switch value as a string.
        return "message_noti_switch"
    }
    /** 返回值对应的类型 */
    override fun response(): Class<Success> {
        return Success::class.java
    }

}
