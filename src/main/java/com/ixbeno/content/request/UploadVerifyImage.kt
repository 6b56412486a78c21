/*
 * Request naming a verify_type for upload_verify_image, with the reply decoded as Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class UploadVerifyImage(
    val verify_type: String,
) : RequestModel<Success>() {
    /**
     * Declared var, so unlike the other requests here its api name can be reassigned after
     * construction.
     */
    override var api_name: String = "upload_verify_image"

    override fun response(): Class<Success> {
        return Success::class.java
    }

    /**
     * The two values offered for verify_type.
     */
    companion object {
        const val BEAUTY_TYPE: String = "baby_beautiful"
        const val INCOME_TYPE: String = "daddy_income"
    }
}
