package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.ImageUrl

/**
 * This is a list request, so each returned item is parsed as ImageUrl.
 */
class ChangeAvatar : ListRequestModel<ImageUrl>() {

    override val api_name: String
        get() = "change_avatar"

    override fun responseItem(): Class<ImageUrl> = ImageUrl::class.java

    // Avatar uploads have no paging, so there is never a last mark
    override fun lastMark(data: ImageUrl): Nothing? = null

}
