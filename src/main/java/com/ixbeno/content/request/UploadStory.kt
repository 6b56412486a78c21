/*
 * Request describing a story by its words, duration, width and height, all passed as strings, with
 * the reply decoded as StoryId.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.StoryId

 data class UploadStory(
    val video_words:String,
    val story_duration:String,
    val story_width: String,
    val story_height: String,

    ) : RequestModel<StoryId>() {
    override val api_name: String = "upload_story"

    override fun response(): Class<StoryId> {
        return StoryId::class.java
    }

}
