/*
 * Describes an upload_voice request that carries voice_length, with response() naming Voice as the
 * reply class.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Voice

data class UploadVoiceRequest(val voice_length: String) : RequestModel<Voice>() {
    override val api_name = "upload_voice"
    override fun response(): Class<Voice> {
        return Voice::class.java
    }
}
