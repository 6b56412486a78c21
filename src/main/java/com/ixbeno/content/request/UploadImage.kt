/*
 * Sends upload_image; the reply data is read as ImageModel, the uploaded image.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.ImageModel

class UploadImage : RequestModel<ImageModel>() {
    override val api_name: String = "upload_image"

    override fun response(): Class<ImageModel> = ImageModel::class.java
}
