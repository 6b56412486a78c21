/*
 * Carries an image id and its image type for deleting one image, and names Success as the reply
 * class.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class DeleteImage(
    val image_id: String,
    val image_type: String,
) : RequestModel<Success>() {

    override fun response(): Class<Success> {
        return Success::class.java
    }

    override val api_name: String
        get() = "delete_image"
}
