/*
 * Sends disable_beauty_verify with no fields; the reply data is read as Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

class DisableBeautyVerify : RequestModel<Success>() {
    override val api_name: String = "disable_beauty_verify"

    override fun response(): Class<Success> = Success::class.java
}
