/*
 * Request giving a video's length and a sync_to_moments value as strings, with the reply decoded
 * as VideoModel.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.VideoModel

data class UploadVideo(  val length: String, val sync_to_moments: String) :RequestModel<VideoModel>() {
    override val api_name: String = "upload_video"

    override fun response(): Class<VideoModel> {
        return VideoModel::class.java
    }
}
