package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * A story. Story() with every field empty stands for the add-story entry.
 */
data class Story(
    val story_id: String = "",
    val user_id: String = "",
    val realname: String = "",
    val avatar: String = "",
    val cover_url: String = "",
    val story_url: String = "",
    val story_words: String = "",
    val create_date: String = "",
    val story_width: String = "",
    val story_height: String = "",
    var is_like: String = "0"
) : BaseContent()
