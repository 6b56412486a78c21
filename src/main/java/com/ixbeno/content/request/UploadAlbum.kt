/*
 * List request for upload_album that takes an image_type and decodes each reply item as ImageUrl.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.ImageUrl

data class UploadAlbum(
    val image_type:String,
) :ListRequestModel<ImageUrl>(){
    override val api_name: String = "upload_album"


    /**
     * Returns null for every item, so no mark is ever taken from an ImageUrl.
     */
    override fun lastMark(data: ImageUrl): Nothing? {
        return null
    }

    override fun responseItem(): Class<ImageUrl> {
        return ImageUrl::class.java
    }
}
