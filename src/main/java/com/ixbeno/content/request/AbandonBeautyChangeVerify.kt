/*
 * Sends abandon_change_beauty_verify with no fields; the reply data is read as Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

class AbandonBeautyChangeVerify : RequestModel<Success>() {
    override val api_name: String = "abandon_change_beauty_verify"

    override fun response(): Class<Success> = Success::class.java
}
